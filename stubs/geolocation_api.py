"""Stand-in for the POS geolocation API (GeoLocation.svc), which can't be reached here (see
"Stand-ins" in README.md). config_server.py serves it under <host>/V3/GeoLocation.svc/<call>.

It keeps one session per x-bwin-session-token header and computes the next command from it
(data file stubs/geolocation_data.json: the interval, the location's lifetime, the error limit and
the attributes that FetchLocation hands to the location SDK):
    POST Init     opens the session                       -> WaitAndCheck
    POST Check    body {tokenId, minLocFlag}: without a location report younger than
                  locationValidMs                         -> FetchLocation, else WaitAndCheck
    POST Update   body {tokenId, geoPacket}: keeps the report -> WaitAndCheck
    POST Error    body {tokenId, errorCode, errorMessage}: counts the error;
                  at maxErrors                            -> Kill (and ends the session), else WaitAndCheck
A call without a session, or with another token id than the session's last one, gets Kill. A call
for a user token that closedAccounts lists gets 401 with code 209 (the account is closed).
Answers: {"command": .., "Attributes": {"tokenId": .., "timeForNextCall": ms, ...}}.
"""

import json
import os
import threading
import time
import uuid

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "geolocation_data.json")
PREFIX = "/v3/geolocation.svc/"

_lock = threading.Lock()
_sessions = {}


def handles(path):
    return path.lower().startswith(PREFIX)


def answer(path, headers, raw):
    """Returns (status, JSON object) for one call, and prints a line on it for the start command."""
    status, result = _answer(path, headers, raw)
    print("NOTE POST GeoLocation.svc/%s %s -> %d %s" % (path[len(PREFIX):].strip("/"), raw.decode("utf-8", "replace"),
          status, (result or {}).get("command") or json.dumps(result)), flush=True)
    return status, result


def _answer(path, headers, raw):
    with open(DATA_FILE, encoding="utf-8") as f:
        data = json.load(f)
    call = path[len(PREFIX):].strip("/").lower()
    token = headers.get("x-bwin-session-token")
    try:
        body = json.loads(raw.decode("utf-8") or "{}")
    except ValueError:
        return 400, {"code": 400, "message": "body is not JSON"}
    if not token:
        return 401, {"code": 401, "message": "no session token"}
    if headers.get("x-bwin-user-token") in data["closedAccounts"]:
        return 401, {"code": 209, "message": "the account is closed"}
    now = int(time.time() * 1000)
    with _lock:
        session = _sessions.get(token)
        if call == "init":
            session = _sessions[token] = {"errors": 0, "reported": 0, "tokenId": None}
            return 200, _command("WaitAndCheck", session, data, now)
        if call not in ("check", "update", "error"):
            return 404, {"code": 404, "message": "unknown call " + call}
        if session is None or body.get("tokenId") != session["tokenId"]:
            _sessions.pop(token, None)
            return 200, {"command": "Kill", "Attributes": None}
        if call == "update":
            session["reported"] = now
            session["errors"] = 0
        elif call == "error":
            session["errors"] += 1
            if session["errors"] >= data["maxErrors"]:
                del _sessions[token]
                return 200, {"command": "Kill", "Attributes": None}
        elif now - session["reported"] > data["locationValidMs"]:
            return 200, _command("FetchLocation", session, data, now)
        return 200, _command("WaitAndCheck", session, data, now)


def _command(name, session, data, now):
    session["tokenId"] = uuid.uuid4().hex
    attributes = {"tokenId": session["tokenId"], "timeForNextCall": data["timeForNextCallMs"]}
    if name == "FetchLocation":
        attributes.update(data["fetchAttributes"])
        attributes["otp"] = uuid.uuid4().hex[:8]
        attributes["timeOnServer"] = "/Date(%d)/" % now
    return {"command": name, "Attributes": attributes}
