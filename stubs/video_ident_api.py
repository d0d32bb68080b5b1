"""Stand-in for the REST service of the video identification flow (de.valvidex.sdk), which can't be
reached here (see "Stand-ins" in README.md). config_server.py serves it at its root: the flow's host
(SdkSettings.serverConfig) is the config stand-in's base URL. Data: stubs/video_ident_data.json
("companies": short name -> messages, animations; "identifications": token -> company, status,
applicant, optional trustedOriginalData, eIdCapable). Changes (start, mobile number) live as long as the server.

GET  /assets/messages.json?shortName=C                      the company's messages; 404 unknown company
GET  /api/v1/C/identifications/T/authenticationPossible     {"enabled","visible"}; 404 unknown token
GET  /api/v1/X/animations                                   the animations of company X; 404 unknown
POST /api/v1/C/identifications/T/start                      {"token","status","email","mobile",..}; 404
POST /api/v1/C/trustedOriginalData/T/start                  the token's trusted original data ({"errorCode"}),
                                                            404 when it has none (no instant sign)
GET  /api/v1/C/identifications/T                            the applicant; 404
POST /api/v1/C/identifications/T/updateMobileNumber         {"value"}: keeps the number, answers it
GET  /api/v1/C/identifications/T/status                     {"document": {"agent","status"}}: an agent (the
                                                            token's "agent") accepts "agentAcceptsAfterSeconds"
                                                            after the first status request since the start (the
                                                            user is waiting); until then agent and status are null
GET  /api/v1/C/identifications/T/storedIdentity             {"stored","valid"}: the token's "storedIdentity"
POST /api/v1/C/identifications/T/storedIdentity             stores the identity (valid), answers it
POST /api/v1/C/identifications/T/feedback                   {"rating","comment"}: keeps the agent's rating
POST /api/v1/C/identifications/T/cancel               {"reason"}: marks the identification cancelled, with the reason
POST /api/v1/C/identifications/T/chat                 {"text"}: keeps the user's message in the token's "chat"
GET  /api/v1/C/identifications/T/chat                  {"messages": [{"text","sender"}]}: the agent's messages
                                                            (the token's "agentChat"), once the agent accepted
POST /api/v1/C/identifications/T/identCode/check      {"code"}: 200 when it is the token's "tan", else 400
                                                            {"errorCode":"WRONG_CONFIRMATION_TOKEN"}
GET  .../status while waiting, for a token with "queue": also "positionInQueue", "waitingTime" (minutes) and
                                                            "positionInitializedByResponse" (queue_place)
POST /api/v1/C/identifications/T/waitingList/sms      {"phoneNumber"}: notify by SMS when it is the user's turn
POST /api/v1/C/identifications/T/waitingList/push     {"pushToken"} (also .../pushNotification): notify by push
POST /api/v1/C/identifications/T/waitingList, .../signing, .../signing/{login,password,register,contract}
                                                            the contract signing (answer_signing); a login with
                                                            another password than the token's "signingAccount" gets 400
POST /api/v1/C/identifications/T/images/S               a capture (JPEG) of step S (idfrontside, idbackside, face,
                                                            agent): keeps its size in the token's "images"; a front
                                                            side of a token with "eIdCapable" answers {"rerouting": true}
POST /api/v1/video/T/sdp                                    {"sdp","isOffer","tieBreaker"}: an SDP offer gets
                                                            the agent's answer for its media lines, once the
                                                            agent accepted (409 before); 400 for no offer
A token of another company or one that is unknown gets 404 {"errors":[{"cause":"OBJECT_NOT_FOUND"}]}.
"""

import json
import os
import re
import time

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "video_ident_data.json")
NOT_FOUND = 404, {"errors": [{"cause": "OBJECT_NOT_FOUND"}]}
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)


def handles(path):
    return path.startswith("/api/v1/") or path == "/assets/messages.json"


def answer(method, path, query, raw):
    """(status, JSON object) for a call of the flow."""
    m = re.fullmatch(r"/api/v1/video/([^/]+)/sdp", path)
    if m and method == "POST":
        return answer_sdp(m.group(1), json.loads(raw.decode("utf-8") or "{}"))
    if path == "/assets/messages.json":
        company = DATA["companies"].get(query.get("shortName", [""])[0])
        return (200, company["messages"]) if company else NOT_FOUND
    m = re.fullmatch(r"/api/v1/([^/]+)/animations", path)
    if m and method == "GET":
        company = DATA["companies"].get(m.group(1))
        return (200, company["animations"]) if company else NOT_FOUND
    m = re.fullmatch(r"/api/v1/([^/]+)/(identifications|trustedOriginalData)/([^/]+)(?:/([A-Za-z/]+))?", path)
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
        ident["startedAt"] = time.time()
        ident.pop("waitingSince", None)
        return 200, {"token": token, "status": ident["status"], "email": ident["applicant"].get("email"),
                     "mobile": ident["applicant"].get("phoneNumber"), "remainingInternalTokenRetries": 3}
    if call == "updateMobileNumber" and method == "POST":
        ident["applicant"]["phoneNumber"] = json.loads(raw.decode("utf-8") or "{}").get("value")
        return 200, {"value": ident["applicant"]["phoneNumber"]}
    if call == "status" and method == "GET":
        ident.setdefault("waitingSince", time.time())
        accepted = agent_accepted(ident)
        return 200, {"document": dict(queue_place(ident, accepted), agent=ident.get("agent") if accepted else None,
                                      status="ACCEPTED" if accepted else None)}
    if call in ("waitingList/sms", "waitingList/push", "pushNotification") and method == "POST":
        return subscribe(ident, call, json.loads(raw.decode("utf-8") or "{}"))
    if call == "storedIdentity":
        if method == "POST":
            ident["storedIdentity"] = {"valid": True}
        stored = ident.get("storedIdentity")
        return 200, {"stored": stored is not None, "valid": bool(stored and stored["valid"])}
    if call == "feedback" and method == "POST":
        ident["feedback"] = json.loads(raw.decode("utf-8") or "{}")
        return 200, {}
    if call == "cancel" and method == "POST":
        ident["status"], ident["cancelReason"] = "cancelled", json.loads(raw.decode("utf-8") or "{}").get("reason")
        print("NOTE identification %s cancelled, reason: %s" % (token, json.dumps(ident["cancelReason"])), flush=True)
        return 200, {}
    if call == "chat" and method == "POST":
        ident.setdefault("chat", []).append(json.loads(raw.decode("utf-8") or "{}").get("text"))
        return 200, {}
    if call == "chat" and method == "GET":
        return 200, {"messages": agent_chat(ident)}
    if call == "identCode/check" and method == "POST":
        right = json.loads(raw.decode("utf-8") or "{}").get("code") == ident.get("tan")
        return (200, {}) if right else (400, {"errorCode": "WRONG_CONFIRMATION_TOKEN"})
    if call and call.startswith("images/") and method == "POST":
        return answer_image(ident, call[len("images/"):], raw)
    if call is None and method == "GET":
        return 200, ident["applicant"]
    if method == "POST" and call in SIGNING_CALLS:
        return answer_signing(ident, call, json.loads(raw.decode("utf-8") or "{}"))
    return 404, {"errors": [{"cause": "NOT_FOUND", "message": path}]}


def agent_accepted(ident):
    """The agent accepts "agentAcceptsAfterSeconds" after the first status request since the start."""
    return "waitingSince" in ident and time.time() - ident["waitingSince"] >= ident.get("agentAcceptsAfterSeconds", 0)


def agent_chat(ident):
    """The agent's messages of the data ("agentChat"), once the agent accepted."""
    return [{"text": text, "sender": ident.get("agent")} for text in ident.get("agentChat", [])] if agent_accepted(ident) else []


def queue_place(ident, accepted):
    """The waiting list while no agent has accepted: the place ("queue": "position" at the start, one place less
    every "secondsPerPlace", not below 1) and the wait in minutes ("minutesPerPlace" a place)."""
    queue = ident.get("queue")
    if not queue or accepted or "startedAt" not in ident:
        return {}
    place = max(1, queue["position"] - int((time.time() - ident["startedAt"]) // queue["secondsPerPlace"]))
    return {"positionInQueue": place, "waitingTime": place * queue["minutesPerPlace"], "positionInitializedByResponse": True}


def subscribe(ident, call, body):
    """A notification when it is the user's turn: by SMS to the number sent, else to the applicant's number (400
    when there is none), or by push to the push token sent (400 without one)."""
    sms = call == "waitingList/sms"
    to = (body.get("phoneNumber") or ident["applicant"].get("phoneNumber")) if sms else body.get("pushToken")
    if not to:
        return 400, {"errors": [{"cause": "MISSING_PHONE_NUMBER" if sms else "MISSING_PUSH_TOKEN"}]}
    ident["waitingListSubscription"] = {"channel": "SMS" if sms else "PUSH", "to": to}
    print("NOTE waiting list %s %s" % (ident["waitingListSubscription"]["channel"], to), flush=True)
    return 200, {}


SIGNING_CALLS = ("waitingList", "signing", "signing/login", "signing/password", "signing/register", "signing/contract")


def answer_signing(ident, call, body):
    """The contract signing: the e-sign-only start (waitingList), the signing account's login (200 for the
    password of the token's "signingAccount", else 400), its password and registration, the contract with the
    user's contact, and the signing request; each kept in the token's "signing"."""
    if call == "signing/login" and body.get("password") != ident.get("signingAccount", {}).get("password"):
        return 400, {"errorCode": "LOGIN_FAILED"}
    ident.setdefault("signing", []).append({"call": call, **body})
    return 200, {}


def answer_image(ident, step, raw):
    """Takes a capture (JPEG) of the step; 400 for anything else."""
    if not raw.startswith(b"\xff\xd8"):
        return 400, {"errors": [{"cause": "NOT_A_JPEG"}]}
    ident.setdefault("images", {})[step] = len(raw)
    return 200, {"rerouting": step == "idfrontside" and ident.get("eIdCapable", False)}


def answer_sdp(token, offer):
    """The agent's answer to an SDP offer: the offer's media lines, with the answering side's setup role."""
    ident = DATA["identifications"].get(token)
    text = offer.get("sdp") or ""
    if ident is None or ident.get("status") != "started":
        return NOT_FOUND
    if not offer.get("isOffer") or not text.startswith("v=0") or "m=video" not in text:
        return 400, {"errors": [{"cause": "INVALID_SDP"}]}
    if not agent_accepted(ident):
        return 409, {"errors": [{"cause": "NO_AGENT"}]}
    print("NOTE POST video %s/sdp" % token, flush=True)
    lines = ["o=- %d 2 IN IP4 127.0.0.1" % (int(time.time()) % 100000) if l.startswith("o=")
             else "a=setup:active" if l == "a=setup:actpass" else l for l in text.split("\r\n")]
    ident["sdp"] = text
    return 200, {"sdp": "\r\n".join(lines), "isOffer": False, "tieBreaker": offer.get("tieBreaker", 0)}
