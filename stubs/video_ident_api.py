"""Stand-in for the REST service of the video identification flow (de.valvidex.sdk), which can't be
reached here (see "Stand-ins" in README.md). config_server.py serves it at its root: the flow's host
(SdkSettings.serverConfig) is the config stand-in's base URL. Data: stubs/video_ident_data.json
("companies": short name -> messages, animations; "identifications": token -> company, status,
applicant, optional trustedOriginalData). Changes (start, mobile number) live as long as the server.

GET  /assets/messages.json?shortName=C                      the company's messages; 404 unknown company
GET  /api/v1/C/identifications/T/authenticationPossible     {"enabled","visible"}; 404 unknown token
GET  /api/v1/X/animations                                   the animations of company X; 404 unknown
POST /api/v1/C/identifications/T/start                      {"token","status","email","mobile",..}; 404
POST /api/v1/C/trustedOriginalData/T/start                  the token's trusted original data ({"errorCode"}),
                                                            404 when it has none (no instant sign)
GET  /api/v1/C/identifications/T                            the applicant; 404
POST /api/v1/C/identifications/T/updateMobileNumber         {"value"}: keeps the number, answers it
A token of another company or one that is unknown gets 404 {"errors":[{"cause":"OBJECT_NOT_FOUND"}]}.
"""

import json
import os
import re

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "video_ident_data.json")
NOT_FOUND = 404, {"errors": [{"cause": "OBJECT_NOT_FOUND"}]}
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)


def handles(path):
    return path.startswith("/api/v1/") or path == "/assets/messages.json"


def answer(method, path, query, raw):
    """(status, JSON object) for a call of the flow."""
    if path == "/assets/messages.json":
        company = DATA["companies"].get(query.get("shortName", [""])[0])
        return (200, company["messages"]) if company else NOT_FOUND
    m = re.fullmatch(r"/api/v1/([^/]+)/animations", path)
    if m and method == "GET":
        company = DATA["companies"].get(m.group(1))
        return (200, company["animations"]) if company else NOT_FOUND
    m = re.fullmatch(r"/api/v1/([^/]+)/(identifications|trustedOriginalData)/([^/]+)(?:/([A-Za-z]+))?", path)
    if not m:
        return 404, {"errors": [{"cause": "NOT_FOUND", "message": path}]}
    company, kind, token, call = m.groups()
    ident = DATA["identifications"].get(token)
    if ident is None or ident["company"] != company:
        return NOT_FOUND
    print("NOTE %s %s %s" % (method, kind, "/".join(filter(None, (token, call)))), flush=True)
    if kind == "trustedOriginalData":
        return (200, ident["trustedOriginalData"]) if "trustedOriginalData" in ident else NOT_FOUND
    if call == "authenticationPossible":
        return 200, {"enabled": ident.get("authentication", False), "visible": ident.get("authentication", False)}
    if call == "start" and method == "POST":
        ident["status"] = "started"
        return 200, {"token": token, "status": ident["status"], "email": ident["applicant"].get("email"),
                     "mobile": ident["applicant"].get("phoneNumber"), "remainingInternalTokenRetries": 3}
    if call == "updateMobileNumber" and method == "POST":
        ident["applicant"]["phoneNumber"] = json.loads(raw.decode("utf-8") or "{}").get("value")
        return 200, {"value": ident["applicant"]["phoneNumber"]}
    if call is None and method == "GET":
        return 200, ident["applicant"]
    return 404, {"errors": [{"cause": "NOT_FOUND", "message": path}]}
