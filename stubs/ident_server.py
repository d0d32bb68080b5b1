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
                                                        a language the data lacks), with the sections
                                                        of the token's client ("byClient", merged key
                                                        by key over the common ones); 401 bad session
GET  /autoident/api/v1/<session>/fonts/<name>           the bytes of the font file that the data names
                                                        (a system font); 404 unknown or absent
GET  /autoident/api/v1/<session>/qes/originaldata       {"firstname","lastname"} of the session's token
GET  /ws  (websocket)                                   the session socket: msgpack maps. START {token: session
        key} answers {currentState START, nextState: the first state of the token's scenario}; each STATE request
        for a state of the scenario answers {currentState, nextState: the following one (FINISHED after the last),
        data: the step's data}; a step with "drop" cuts the connection instead. RECONNECT (on a new socket) gets
        {NONE, NONE} unless the identification has "reconnect": false (no answer). ENTER_OTP takes {"otp"}: the identification's "otp" moves on, any other is refused
        ({valid: false}, ENTER_OTP again). BANKTRANSFER_START with the wizard's {"wizardResult"} is answered as the
        scenario's BANKTRANSFER_END (the transfer is over). A request's "image" or "video" (bytes) is kept as the step's
        capture (printed as CAPTURE). ESIGNING_ENTER_OTP checks the "otp" as ENTER_OTP does; ESIGNING_INPUT_MOBILE_NUMBER
        answers isValidNumber for an international number ("+" and 8 to 15 digits; else the state again);
        SHOW_FACETEC_INSTRUCTION and UNISSEY_GENERATE_IAD answer a new session token. ABORT cancels.
"""

import argparse
import base64
import hashlib
import json
import struct
import os
import re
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
            client = self.data["identifications"][self.sessions[body["token"]]]["client"]
            resources = merged(self.data["resources"]["common"], self.data["resources"].get("byClient", {}).get(client, {}))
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


def merged(base, over):
    """base with the entries of over over it; maps in both are merged key by key."""
    out = dict(base)
    for key, value in over.items():
        out[key] = merged(out[key], value) if isinstance(value, dict) and isinstance(out.get(key), dict) else value
    return out


def mp_pack(v):
    """msgpack: the subset of types that the session's maps use."""
    if v is None:
        return b"\xc0"
    if v is True or v is False:
        return b"\xc3" if v else b"\xc2"
    if isinstance(v, int):
        return struct.pack(">Bq", 0xd3, v)
    if isinstance(v, float):
        return struct.pack(">Bd", 0xcb, v)
    if isinstance(v, str):
        b = v.encode()
        return struct.pack(">BI", 0xdb, len(b)) + b
    if isinstance(v, bytes):
        return struct.pack(">BI", 0xc6, len(v)) + v
    if isinstance(v, list):
        return struct.pack(">BI", 0xdd, len(v)) + b"".join(mp_pack(x) for x in v)
    return struct.pack(">BI", 0xdf, len(v)) + b"".join(mp_pack(k) + mp_pack(x) for k, x in v.items())


def mp_unpack(b, i=0):
    t = b[i]
    if t <= 0x7f:
        return t, i + 1
    if t >= 0xe0:
        return t - 0x100, i + 1
    if 0x80 <= t <= 0x8f or t in (0xde, 0xdf):
        n, i = (t & 0x0f, i + 1) if t <= 0x8f else (struct.unpack_from(">H" if t == 0xde else ">I", b, i + 1)[0], i + (3 if t == 0xde else 5))
        out = {}
        for _ in range(n):
            k, i = mp_unpack(b, i)
            out[k], i = mp_unpack(b, i)
        return out, i
    if 0x90 <= t <= 0x9f or t in (0xdc, 0xdd):
        n, i = (t & 0x0f, i + 1) if t <= 0x9f else (struct.unpack_from(">H" if t == 0xdc else ">I", b, i + 1)[0], i + (3 if t == 0xdc else 5))
        out = []
        for _ in range(n):
            x, i = mp_unpack(b, i)
            out.append(x)
        return out, i
    if 0xa0 <= t <= 0xbf or t in (0xd9, 0xda, 0xdb, 0xc4, 0xc5, 0xc6):
        if t <= 0xbf:
            n, i = t & 0x1f, i + 1
        else:
            size = {0xd9: 1, 0xc4: 1, 0xda: 2, 0xc5: 2, 0xdb: 4, 0xc6: 4}[t]
            n, i = int.from_bytes(b[i + 1:i + 1 + size], "big"), i + 1 + size
        raw = b[i:i + n]
        return (raw if t in (0xc4, 0xc5, 0xc6) else raw.decode()), i + n
    fixed = {0xc0: (None, 0), 0xc2: (False, 0), 0xc3: (True, 0)}
    if t in fixed:
        return fixed[t][0], i + 1
    fmt = {0xca: ">f", 0xcb: ">d", 0xcc: ">B", 0xcd: ">H", 0xce: ">I", 0xcf: ">Q", 0xd0: ">b", 0xd1: ">h", 0xd2: ">i", 0xd3: ">q"}[t]
    return struct.unpack_from(fmt, b, i + 1)[0], i + 1 + struct.calcsize(fmt)


class Session:
    """One socket's identification: its token's scenario and where it stands."""

    def __init__(self, service):
        self.service = service
        self.token = None

    def answer(self, request):
        command, state, data = request.get("command"), request.get("state"), request.get("data") or {}
        with self.service.lock:
            if command == "START":
                self.token = self.service.sessions.get(request.get("token"))
                steps = self.scenario()
                if self.token is None or not steps:
                    return {"id": request.get("id"), "currentState": "START", "nextState": None, "error": "session"}
                return {"id": request.get("id"), "currentState": "START", "nextState": steps[0]["state"]}
            if command == "RECONNECT":
                self.token = self.service.sessions.get(request.get("token"))
                found = self.service.data["identifications"].get(self.token, {})
                print("RECONNECT %s" % self.token, flush=True)
                if found.get("reconnect") is False:
                    return None
                return {"id": request.get("id"), "currentState": "NONE", "nextState": "NONE"}
            found = self.service.data["identifications"].get(self.token, {})
            if command == "ABORT":
                found["status"] = "cancelled"
                found["cancelReason"] = data.get("reason")
                print("CANCELLED %s %s" % (self.token, data.get("reason")), flush=True)
                return None
            if state == "BANKTRANSFER_START" and data.get("wizardResult"):
                state = "BANKTRANSFER_END"  # the wizard reports the transfer: its step is over
            steps = self.scenario()
            index = next((n for n, step in enumerate(steps) if step["state"] == state), None)
            if index is None:
                return {"id": request.get("id"), "currentState": state, "nextState": None, "error": "state"}
            if steps[index].get("drop"):
                print("DROPPED %s %s" % (self.token, state), flush=True)
                raise ConnectionAbortedError(state)
            following = steps[index + 1]["state"] if index + 1 < len(steps) else "FINISHED"
            answer = dict(steps[index].get("data") or {})
            for kind in ("image", "video"):
                if isinstance(data.get(kind), bytes):
                    found.setdefault("captures", {})[state] = len(data[kind])
                    print("CAPTURE %s %s %s %d bytes" % (self.token, state, kind, len(data[kind])), flush=True)
            if state in ("ENTER_OTP", "ESIGNING_ENTER_OTP"):
                answer["valid"] = data.get("otp") == found.get("otp")
                if not answer["valid"]:
                    following = state
            if state == "ESIGNING_INPUT_MOBILE_NUMBER":
                answer["isValidNumber"] = re.fullmatch(r"\+[1-9][0-9]{7,14}", data.get("mobileNumber") or "") is not None
                if not answer["isValidNumber"]:
                    following = state
            if state in ("SHOW_FACETEC_INSTRUCTION", "UNISSEY_GENERATE_IAD"):
                answer["sessionToken" if state == "SHOW_FACETEC_INSTRUCTION" else "token"] = secrets.token_hex(16)
            if following == "FINISHED":
                found["status"] = "used"
            print("STATE %s %s -> %s" % (self.token, state, following), flush=True)
            return {"id": request.get("id"), "currentState": state, "nextState": following, "data": answer}

    def scenario(self):
        return self.service.data.get("scenarios", {}).get(self.token, [])


def serve_socket(handler, service):
    """The websocket handshake, then one msgpack request a binary frame, one answer each."""
    accept = base64.b64encode(hashlib.sha1((handler.headers["Sec-WebSocket-Key"] +
                                            "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest()).decode()
    handler.wfile.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                         "Sec-WebSocket-Accept: %s\r\n\r\n" % accept).encode())
    handler.wfile.flush()
    session, stream = Session(service), handler.rfile
    while True:
        head = stream.read(2)
        if len(head) < 2:
            return
        opcode, size = head[0] & 0x0f, head[1] & 0x7f
        if size == 126:
            size = struct.unpack(">H", stream.read(2))[0]
        elif size == 127:
            size = struct.unpack(">Q", stream.read(8))[0]
        mask = stream.read(4) if head[1] & 0x80 else b"\0\0\0\0"
        payload = bytes(x ^ mask[n % 4] for n, x in enumerate(stream.read(size)))
        if opcode == 8:
            send_frame(handler, 8, payload[:2])
            return
        if opcode == 9:
            send_frame(handler, 10, payload)
        elif opcode == 2:
            try:
                answer = session.answer(mp_unpack(payload)[0])
            except ConnectionAbortedError:
                handler.connection.shutdown(2)
                return
            if answer is not None:
                send_frame(handler, 2, mp_pack(answer))


def send_frame(handler, opcode, payload):
    size = len(payload)
    head = bytes([0x80 | opcode]) + (bytes([size]) if size < 126 else
                                     struct.pack(">BH", 126, size) if size < 65536 else struct.pack(">BQ", 127, size))
    handler.wfile.write(head + payload)
    handler.wfile.flush()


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
            if self.path == "/ws" and self.headers.get("Upgrade", "").lower() == "websocket":
                serve_socket(self, service)
                self.close_connection = True
            else:
                self.handle_any("GET")

        def do_POST(self):
            self.handle_any("POST")

        def log_message(self, fmt, *args):
            sys.stderr.write("ident-server: %s\n" % (fmt % args))

    return Handler


def start(port):
    """The server on 127.0.0.1:port (0: a free one) with its data, not yet serving."""
    service = Service({})
    server = ThreadingHTTPServer(("127.0.0.1", port), make_handler(service))
    server.daemon_threads = True
    with open(DATA_FILE, encoding="utf-8") as f:
        service.data = json.loads(f.read().replace("{SELF}", "http://127.0.0.1:%d" % server.server_address[1]))
    return server


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=0)
    server = start(parser.parse_args().port)
    print("LISTENING %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
