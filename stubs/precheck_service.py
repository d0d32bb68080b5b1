"""Stand-in for the location pre-check service of com.velvetec.precheck, which can't be reached here
(see "Stand-ins" in README.md). config_server.py serves it under <host>/precheck/. Data:
stubs/precheck_data.json (the key pairs it knows, the configuration it hands out, the regions).

POST /precheck/configuration   {akey, skey, ...} -> {error_code: 0, version, params: {android_*: ".."}}
POST /precheck/user_location   {akey, skey, coordinates: {lat, lng}, config_ver, req_id, ...}
    -> {error_code: 0, txn_id, req_id, user_country_code, user_state_code, user_state_name,
        operating_country_code, operating_state_code, ip_source, lat, lng}: the region whose box
       holds the coordinates; without coordinates, the region of the caller's IP (ip_source 1).
Errors come with status 200 and error_code: 10 an unknown akey, 5 a wrong skey, 14 a config_ver
that isn't the current version (the SDK then fetches the configuration again).
"""

import json
import os
import uuid

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "precheck_data.json")
PREFIX = "/precheck/"


def handles(path):
    return path.lower().startswith(PREFIX)


def answer(path, raw, client_ip):
    with open(DATA_FILE, encoding="utf-8") as f:
        data = json.load(f)
    try:
        body = json.loads(raw.decode("utf-8") or "{}")
    except ValueError:
        return 400, {"error_code": 99, "error_message": "body is not JSON"}
    call = path[len(PREFIX):].strip("/").lower()
    if call not in ("configuration", "user_location"):
        return 404, {"error_code": 99, "error_message": "unknown call " + call}
    if body.get("akey") not in data["keys"]:
        return 200, {"error_code": 10, "error_message": "unknown akey"}
    if data["keys"][body["akey"]] != body.get("skey"):
        return 200, {"error_code": 5, "error_message": "wrong skey"}
    if call == "configuration":
        return 200, {"error_code": 0, "version": data["version"], "params": data["params"]}
    if body.get("config_ver") != data["version"]:
        return 200, {"error_code": 14, "error_message": "configuration outdated"}
    where = body.get("coordinates")
    if where:
        lat, lng = where["lat"], where["lng"]
        region = next((r for r in data["regions"] if r["lat"][0] <= lat <= r["lat"][1] and r["lng"][0] <= lng <= r["lng"][1]), None)
    else:
        region = data["ipRegions"].get(client_ip)
        lat, lng = (region or {}).get("center", [None, None])
    result = {"error_code": 0, "txn_id": uuid.uuid4().hex, "req_id": body.get("req_id"), "ip_source": 0 if where else 1,
              "lat": lat, "lng": lng}
    if region:
        result.update({"user_country_code": region["country_code"], "user_state_code": region["state_code"],
                       "user_state_name": region["state_name"], "operating_country_code": region["country_code"],
                       "operating_state_code": region["state_code"]})
    return 200, result
