#!/usr/bin/env python3
"""Stand-in for the identification REST service of the automated identification flow
(de.valvidex.core), which can't be reached here (see "Stand-ins" in README.md). Python 3 standard
library only.

    python3 stubs/ident_server.py --port 0       (0 picks a free port)

Listens on 127.0.0.1 and prints "LISTENING <port>" once it accepts requests. The flow reaches it
through IDnowConfig.baseUrl. The identifications are kept by token in stubs/ident_data.json
("identifications": token -> client, status ("used" ones are refused), contact, name; "clients":
shortname -> client settings, with the signing flow; "resources": "common" resources and "messages"
by language; "fonts": name -> font file); state changes (start, cancel) are
kept in memory for the server's life. "{SELF}" in the data stands for the server's base URL.

GET  /api/v1/<token>/clientinfo                         the token's client; 404 unknown, 410 used
POST /api/v1/<client>/identifications/<token>/start    {"sessionKey",...}; 404, 410, 412 (other client)
POST /api/v1/<client>/identifications/<token>/cancel   marks it cancelled (it can be started again)
POST /autoident/api/v1/resources                        {"token": session key, "language"}: that
                                                        language's resources (messages absent for
                                                        a language the data lacks); 401 bad session
GET  /autoident/api/v1/<session>/fonts/<name>           the bytes of the font file that the data names
                                                        (a system font); 404 unknown or absent
GET  /autoident/api/v1/<session>/qes/originaldata       {"firstname","lastname"} of the session's token
"""

import argparse
import json
import os
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_FILE = os.path.join(HERE, "ident_data.json")


class Service:
    def __init__(self, data):
        self.data = data
        self.sessions = {}  # session key -> token
        self.lock = threading.Lock()

    def ident(self, token):
        found = self.data["identifications"].get(token)
        if found is None:
            return 404, None
        if found.get("status") == "used":
            return 410, None
        return 200, found

    def answer(self, method, parts, body):
        with self.lock:
            if parts[:2] == ["api", "v1"]:
                return self.api(method, parts[2:], body)
            if parts[:3] == ["autoident", "api", "v1"]:
                return self.autoident(method, parts[3:], body)
        return 404, {"error": "not found"}

    def api(self, method, rest, body):
        if method == "GET" and len(rest) == 2 and rest[1] == "clientinfo":
            status, found = self.ident(rest[0])
            if found is None:
                return status, {"error": "identification"}
            client = found["client"]
            return 200, {"shortname": client, "clientSetting": self.data["clients"][client]}
        if method == "POST" and len(rest) == 4 and rest[1] == "identifications":
            client, token, action = rest[0], rest[2], rest[3]
            status, found = self.ident(token)
            if found is None:
                return status, {"error": "identification"}
            if found["client"] != client:
                return 412, {"error": "client"}
            if action == "start":
                found["status"] = "started"
                key = secrets.token_hex(16)
                self.sessions[key] = token
                return 200, {"sessionKey": key, "email": found.get("email"), "mobile": found.get("mobile"),
                             "transactionNumberToken": token}
            if action == "cancel":
                found["status"] = "cancelled"
                found["cancelReason"] = body.get("reason")
                print("CANCELLED %s %s" % (token, body.get("reason")), flush=True)
                return 200, {}
        return 404, {"error": "not found"}

    def autoident(self, method, rest, body):
        if method == "POST" and rest == ["resources"]:
            if body.get("token") not in self.sessions:
                return 401, {"error": "session"}
            resources = dict(self.data["resources"]["common"])
            messages = self.data["resources"]["messages"].get(body.get("language"))
            if messages is not None:
                resources["messages"] = messages
            return 200, resources
        if len(rest) < 2 or rest[0] not in self.sessions:
            return 401, {"error": "session"}
        token = self.sessions[rest[0]]
        if method == "GET" and len(rest) == 3 and rest[1] == "fonts":
            path = self.data["fonts"].get(rest[2])
            if path is None or not os.path.isfile(os.path.join(HERE, path)):
                return 404, {"error": "font"}
            with open(os.path.join(HERE, path), "rb") as f:
                return 200, f.read()
        if method == "GET" and rest[1:] == ["qes", "originaldata"]:
            found = self.data["identifications"][token]
            return 200, {"firstname": found.get("firstname"), "lastname": found.get("lastname")}
        return 404, {"error": "not found"}


def make_handler(service):
    class Handler(BaseHTTPRequestHandler):
        def handle_any(self, method):
            length = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(length) if length else b""
            try:
                body = json.loads(raw) if raw else {}
            except ValueError:
                body = {}
            parts = [p for p in self.path.split("?")[0].split("/") if p]
            status, answer = service.answer(method, parts, body)
            data = answer if isinstance(answer, bytes) else json.dumps(answer).encode()
            self.send_response(status)
            self.send_header("Content-Type", "application/octet-stream" if isinstance(answer, bytes) else "application/json")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            self.handle_any("GET")

        def do_POST(self):
            self.handle_any("POST")

        def log_message(self, fmt, *args):
            sys.stderr.write("ident-server: %s\n" % (fmt % args))

    return Handler


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=0)
    args = parser.parse_args()
    service = Service({})
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(service))
    with open(DATA_FILE, encoding="utf-8") as f:
        service.data = json.loads(f.read().replace("{SELF}", "http://127.0.0.1:%d" % server.server_address[1]))
    print("LISTENING %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
