#!/usr/bin/env python3
"""Stand-in for the remote config (Dynacon batch) service and the portal page, which can't be
reached here (see "Stand-ins" in README.md). Python 3 standard library only.

    python3 stubs/config_server.py --port 8089     (--port 0 picks a free port)

Listens on 127.0.0.1 and prints one line "LISTENING <port>" on stdout once it accepts requests.
Everything it answers comes from the request and stubs/config_data.json, in which "{SELF}" stands
for the server's own base URL (http://127.0.0.1:<port>) and "{IDENT}" for the base URL of the
automated identification flow's service (stubs/ident_server.py), which it runs on a second port.

POST <any path>/V3/Batch.svc/   the app's batch request, body {"Requests":[{"id":..,"url":..}]}
    with each url relative to <host>/V3/. The caller is known by its x-bwin-accessId header
    (data "accessIds" maps it to a Dynacon artifact); without a known access id the whole batch
    is refused (401). Reply: {"Entries":[...]}, one entry per request, under the same id:
      Configuration.svc/?env=E[&label=L]  {"id":..,"status":200,"Configuration":{"features":[..]}}
          the artifact's document for env "E:L" when such a labelled variant exists, else for E
      GeoLocation.svc/IP/                 {"id":..,"status":200,"GeoLocation":{"resolvedIP":..,
          "countryCode":..,...}} for the caller's IP (data "geoLocation")
    A call that can't be answered gives {"id":..,"status":4xx,"error":{"message":..}} and no
    result object, which the app's parser treats as a failed call.
POST <any path>/V3/GeoLocation.svc/<call>   the POS geolocation API (stubs/geolocation_api.py)
POST /precheck/<call>           the location pre-check service (stubs/precheck_service.py)
GET /lobby                      the portal lobby page (stubs/lobby.html)
GET /sitecore/<path>            SiteCore item <path> (data "siteCore"), the CWSiteCore endpoint
The POS API's login, account, document upload and mail calls: stubs/pos_api.py; the Nevada mobile
service's calls (Player/, App/, Location/): stubs/nevada_api.py.
GET|POST /api/v1/.., /assets/messages.json   the video identification flow's REST calls
    (stubs/video_ident_api.py)
POST /realtime                  the tracking SDK's realtime events (a JSON array): kept in memory,
    answered {"received": <count kept>}; GET /realtime lists them
--overlay FILE: {"<feature>": {"<key>": "<value>", ..}, ..} sets those keys in every served
configuration (a start FILE's X.config.json beside X, for jobs that need other settings);
"{DEVICE_IP}" in it stands for --device-ip, the address the app finds for its device.
--tls PEM: serves HTTPS with the certificate and key in PEM (stubs/video_ident_tls.pem, for 127.0.0.1).
A body is gzip-encoded when the request accepts gzip.
"""

import argparse
import builtins
import mimetypes
import gzip
import json
import ssl
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

from pos_api import PosApi
from nevada_api import NevadaApi
import geolocation_api
import ident_server
import precheck_service
import video_ident_api

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_FILE = os.path.join(HERE, "config_data.json")
LOBBY_FILE = os.path.join(HERE, "lobby.html")
STATIC_DIR = os.path.join(HERE, "static")  # the portal's images, under /static/

BATCH_PATH = "/v3/batch.svc"
CONFIG_CALL = "configuration.svc"
GEOLOCATION_CALL = "geolocation.svc/ip"
SITECORE_PREFIX = "/sitecore/"


class CallError(Exception):
    """A batch call that can't be answered: its status and message."""

    def __init__(self, status, message):
        super().__init__(message)
        self.status = status


def load_data(self_url, ident_url):
    with open(DATA_FILE, encoding="utf-8") as f:
        return json.loads(f.read().replace("{SELF}", self_url).replace("{IDENT}", ident_url))


def apply_overlay(data, path, self_url, device_ip):
    with open(path, encoding="utf-8") as f:
        overlay = json.loads(f.read().replace("{SELF}", self_url).replace("{DEVICE_IP}", device_ip))
    for envs in data["artifacts"].values():
        for document in envs.values():
            features = {feature["name"]: feature for feature in document["features"]}
            for name, keys in overlay.items():
                feature = features.setdefault(name, {"name": name, "keys": []})
                if feature not in document["features"]:
                    document["features"].append(feature)
                for key, value in keys.items():
                    feature["keys"] = [k for k in feature["keys"] if k["name"] != key]
                    feature["keys"].append({"name": key, "values": [{"value": value}]})


def answer_config(data, artifact, query):
    params = parse_qs(query)
    env = params.get("env", [""])[0]
    if not env:
        raise CallError(400, "env is required")
    label = params.get("label", [""])[0]
    envs = data["artifacts"].get(artifact, {})
    document = envs.get(env + ":" + label) if label else None
    if document is None:
        document = envs.get(env)
    if document is None:
        raise CallError(404, "no configuration for artifact %s in env %s" % (artifact, env))
    return "Configuration", document


def answer_geolocation(data, client_ip):
    location = data["geoLocation"].get(client_ip)
    if location is None:
        raise CallError(404, "no geolocation for IP %s" % client_ip)
    result = {"resolvedIP": client_ip}
    result.update(location)
    return "GeoLocation", result


def answer_call(data, artifact, client_ip, url):
    parts = urlsplit(url)
    path = parts.path.strip("/").lower()
    if path == CONFIG_CALL:
        return answer_config(data, artifact, parts.query)
    if path == GEOLOCATION_CALL:
        return answer_geolocation(data, client_ip)
    raise CallError(404, "unknown call " + url)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send_body(self, status, content_type, body):
        if "gzip" in self.headers.get("Accept-Encoding", "").lower():
            body = gzip.compress(body)
            encoding = "gzip"
        else:
            encoding = None
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        if encoding:
            self.send_header("Content-Encoding", encoding)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, status, obj):
        self.send_body(status, "application/json; charset=utf-8",
                       json.dumps(obj, ensure_ascii=False).encode("utf-8"))

    def path_only(self):
        path = urlsplit(self.path).path
        while "//" in path:
            path = path.replace("//", "/")
        return path

    def pos_call(self, method, raw=b""):
        answer = self.server.pos.answer(method, self.path_only(), self.headers, raw, urlsplit(self.path).query)
        if answer is None:
            answer = self.server.nevada.answer(method, self.path_only(), self.headers, raw)
        if answer is not None:
            if answer[1] is None:
                self.send_body(answer[0], "text/plain", b"")
            elif isinstance(answer[1], str):
                self.send_body(answer[0], "text/html; charset=utf-8", answer[1].encode("utf-8"))
            else:
                self.send_json(*answer)
        return answer is not None

    def do_POST(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            raw = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                chunk = self.rfile.read(size + 2)[:size]
                if size == 0:
                    break
                raw += chunk
        else:
            raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.pos_call("POST", raw):
            return
        if self.path_only().rstrip("/").lower().endswith(BATCH_PATH):
            self.handle_batch(raw)
        elif self.path_only().rstrip("/") == "/realtime":
            self.server.realtime.extend(json.loads(raw.decode("utf-8")))
            self.send_json(200, {"received": len(self.server.realtime)})
        elif geolocation_api.handles(self.path_only()):
            self.send_json(*geolocation_api.answer(self.path_only(), self.headers, raw))
        elif precheck_service.handles(self.path_only()):
            self.send_json(*precheck_service.answer(self.path_only(), raw, self.client_address[0]))
        elif video_ident_api.handles(self.path_only()):
            self.send_json(*video_ident_api.answer("POST", self.path_only(), {}, raw))
        else:
            self.send_json(404, {"error": {"message": "not found: " + self.path}})

    def handle_batch(self, raw):
        data = self.server.data
        access_id = self.headers.get("x-bwin-accessId", "")
        artifact = data["accessIds"].get(access_id)
        if artifact is None:
            self.send_json(401, {"error": {"message": "unknown access id '%s'" % access_id}})
            return
        try:
            requests = json.loads(raw.decode("utf-8"))["Requests"]
            calls = [(str(r["id"]), str(r["url"])) for r in requests]
        except (ValueError, KeyError, TypeError) as e:
            self.send_json(400, {"error": {"message": "bad batch request: %s" % e}})
            return
        client_ip = self.client_address[0]
        entries = []
        for call_id, url in calls:
            try:
                name, result = answer_call(data, artifact, client_ip, url)
                entries.append({"id": call_id, "status": 200, name: result})
            except CallError as e:
                entries.append({"id": call_id, "status": e.status, "error": {"message": str(e)}})
        self.send_json(200, {"Entries": entries})

    def do_PUT(self):
        if not self.pos_call("PUT", self.rfile.read(int(self.headers.get("Content-Length") or 0))):
            self.send_json(404, {"error": {"message": "not found: " + self.path}})

    def do_GET(self):
        path = self.path_only()
        if self.pos_call("GET"):
            return
        if path.rstrip("/") == "/lobby":
            with open(LOBBY_FILE, "rb") as f:
                self.send_body(200, "text/html; charset=utf-8", f.read())
        elif path.startswith("/static/") and os.path.isfile(os.path.join(STATIC_DIR, os.path.basename(path))):
            with open(os.path.join(STATIC_DIR, os.path.basename(path)), "rb") as f:
                self.send_body(200, mimetypes.guess_type(path)[0] or "application/octet-stream", f.read())
        elif path.rstrip("/") == "/realtime":
            self.send_json(200, self.server.realtime)
        elif video_ident_api.handles(path):
            self.send_json(*video_ident_api.answer("GET", path, parse_qs(urlsplit(self.path).query), b""))
        elif path.startswith(SITECORE_PREFIX):
            item = self.server.data["siteCore"].get(path[len(SITECORE_PREFIX):])
            if item is None:
                self.send_json(404, {"error": {"message": "no SiteCore item " + path}})
            else:
                self.send_json(200, item)
        else:
            self.send_json(404, {"error": {"message": "not found: " + path}})


def main():
    parser = argparse.ArgumentParser(description="Stand-in config service and portal page.")
    parser.add_argument("--port", type=int, required=True, help="port to listen on; 0 picks a free one")
    parser.add_argument("--overlay", help="settings to change in every configuration (see above)")
    parser.add_argument("--device-ip", default="", help="the device's own IPv4 address")
    parser.add_argument("--tls", help="PEM file with the certificate and key: serve HTTPS")
    args = parser.parse_args()
    # The request threads print their notes one whole line at a time.
    lock, plain_print = threading.Lock(), builtins.print
    def print_line(*values, **options):
        with lock:
            plain_print(*values, **options)
    builtins.print = print_line
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    port = server.server_address[1]
    if args.tls:
        tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        tls.load_cert_chain(args.tls)
        server.socket = tls.wrap_socket(server.socket, server_side=True)
    ident = ident_server.start(0)
    threading.Thread(target=ident.serve_forever, daemon=True).start()
    server.data = load_data("http://127.0.0.1:%d" % port, "http://127.0.0.1:%d" % ident.server_address[1])
    server.pos = PosApi()
    server.nevada = NevadaApi()
    server.realtime = []
    if args.overlay:
        apply_overlay(server.data, args.overlay, "http://127.0.0.1:%d" % port, args.device_ip)
    print("LISTENING %d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    sys.exit(main())
