package de.valvidex.ai.websocket.messagepack;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.valvidex.ai.websocket.*;
import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureResponse;
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentResponse;
import de.valvidex.ai.websocket.banktransfer.BankTransferStartResponse;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse;
import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberResponse;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenResponse;
import de.valvidex.ai.websocket.nfc.StartNfcComponentResponse;
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;
import de.valvidex.ai.websocket.unissey.UnisseyGenerateIadResponse;

/**
 * The socket's frames are msgpack maps. A request is {id, command, token, state, data}; a response
 * {id, command, currentState, nextState, data, error}, whose data is read into the response class of
 * its current state.
 */
public final class MessagePackHelper {

    private static final Map<SessionState, Class<? extends WebSocketResponse>> RESPONSES = new EnumMap<>(SessionState.class);

    static {
        for (SessionState s : new SessionState[]{SessionState.FRONT_CLASSIFICATION, SessionState.BACK_CLASSIFICATION})
            RESPONSES.put(s, ClassificationResponse.class);
        for (SessionState s : new SessionState[]{SessionState.FRONT_OCR, SessionState.BACK_OCR})
            RESPONSES.put(s, OcrResponse.class);
        for (SessionState s : new SessionState[]{SessionState.FRONT_SECURITY_FEATURE, SessionState.BACK_SECURITY_FEATURE})
            RESPONSES.put(s, SecurityFeatureResponse.class);
        RESPONSES.put(SessionState.SHOW_FRONT_SECURITY_INSTRUCTION, SecurityFeatureShowFrontInstructionResponse.class);
        RESPONSES.put(SessionState.FACE_COMPARISON, FaceComparisonResponse.class);
        RESPONSES.put(SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION, LookLeftFaceImageVerificationResponse.class);
        RESPONSES.put(SessionState.FACE_LOOKRIGHT_IMAGE_VERIFICATION, LookRightFaceImageVerificationResponse.class);
        RESPONSES.put(SessionState.SHOW_FACETEC_INSTRUCTION, ShowFacetecInstructionResponse.class);
        RESPONSES.put(SessionState.FACETEC_LIVENESS, FaceTecLivenessResponse.class);
        RESPONSES.put(SessionState.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE, AddDocumentImageCaptureResponse.class);
        RESPONSES.put(SessionState.START_DOCUMENT_COMPONENT, StartDocumentComponentResponse.class);
        RESPONSES.put(SessionState.BANKTRANSFER_START, BankTransferStartResponse.class);
        RESPONSES.put(SessionState.ESIGNING_INPUT_MOBILE_NUMBER, EsigningInputMobileNumberResponse.class);
        RESPONSES.put(SessionState.ESIGNING_GET_APPROVAL_PHRASES, EsigningGetApprovalPhrasesResponse.class);
        RESPONSES.put(SessionState.GENERATE_OAUTH_TOKEN, GenerateOauthTokenResponse.class);
        RESPONSES.put(SessionState.START_NFC_COMPONENT, StartNfcComponentResponse.class);
        RESPONSES.put(SessionState.ENTER_OTP, EnterOtpResponse.class);
        RESPONSES.put(SessionState.UNISSEY_GENERATE_IAD, UnisseyGenerateIadResponse.class);
    }

    public static byte[] packRequest(WebSocketRequest request) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", request.id);
        map.put("command", request.command);
        map.put("token", request.token);
        map.put("state", request.state);
        map.put("data", request.data);
        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
        pack(packer, map);
        packer.close();
        return packer.toByteArray();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static WebSocketResponse unpackResponse(byte[] bytes) throws Exception {
        MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes);
        Map<String, Object> map = (Map<String, Object>) toJava(unpacker.unpackValue());
        SessionState current = state(map.get("currentState"));
        Class<? extends WebSocketResponse> type = RESPONSES.get(current);
        WebSocketResponse response = type == null ? new WebSocketResponse() : type.newInstance();
        response.id = map.get("id") == null ? 0 : ((Number) map.get("id")).intValue();
        response.currentState = current;
        response.nextState = state(map.get("nextState"));
        response.error = (String) map.get("error");
        Object data = map.get("data");
        if (type == null || !(data instanceof Map)) {
            response.data = data;
        } else {
            Field typed = type.getField("data");
            response.data = convert(data, typed.getType());
            typed.set(response, response.data);
        }
        return response;
    }

    private static SessionState state(Object name) {
        return name == null ? null : SessionState.valueOf((String) name);
    }

    private static void pack(MessageBufferPacker packer, Object value) throws IOException {
        if (value == null) packer.packNil();
        else if (value instanceof String) packer.packString((String) value);
        else if (value instanceof Enum) packer.packString(((Enum<?>) value).name());
        else if (value instanceof Boolean) packer.packBoolean((Boolean) value);
        else if (value instanceof Float || value instanceof Double) packer.packDouble(((Number) value).doubleValue());
        else if (value instanceof Number) packer.packLong(((Number) value).longValue());
        else if (value instanceof byte[]) packer.packBinaryHeader(((byte[]) value).length).writePayload((byte[]) value);
        else if (value instanceof float[]) {
            float[] array = (float[]) value;
            packer.packArrayHeader(array.length);
            for (float f : array) packer.packDouble(f);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            packer.packMapHeader(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                pack(packer, String.valueOf(e.getKey()));
                pack(packer, e.getValue());
            }
        } else if (value instanceof List) {
            packer.packArrayHeader(((List<?>) value).size());
            for (Object o : (List<?>) value) pack(packer, o);
        } else {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Field f : value.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers())) fields.put(f.getName(), get(f, value));
            pack(packer, fields);
        }
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static Object toJava(Value v) {
        switch (v.getValueType()) {
            case NIL: return null;
            case BOOLEAN: return v.asBooleanValue().getBoolean();
            case INTEGER: return v.asIntegerValue().toLong();
            case FLOAT: return v.asFloatValue().toDouble();
            case STRING: return v.asStringValue().asString();
            case BINARY: return v.asBinaryValue().asByteArray();
            case ARRAY:
                List<Object> list = new ArrayList<>();
                for (Value item : v.asArrayValue()) list.add(toJava(item));
                return list;
            case MAP:
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<Value, Value> e : v.asMapValue().entrySet()) map.put(e.getKey().toString(), toJava(e.getValue()));
                return map;
            default: return null;
        }
    }

    /** Reads a decoded value into the type of the field that takes it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type) throws Exception {
        if (value == null) return null;
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (List.class.isAssignableFrom(raw)) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) out.add(convert(o, ((ParameterizedType) type).getActualTypeArguments()[0]));
            return out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), convert(e.getValue(), valueType));
            return out;
        }
        if (raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, (String) value);
        if (raw == int.class || raw == Integer.class) return ((Number) value).intValue();
        if (raw == long.class || raw == Long.class) return ((Number) value).longValue();
        if (raw == float.class || raw == Float.class) return ((Number) value).floatValue();
        if (raw == double.class || raw == Double.class) return ((Number) value).doubleValue();
        if (raw == boolean.class || raw == Object.class || raw.isInstance(value)) return value;
        Object out = raw.getDeclaredConstructor().newInstance();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            try {
                Field f = raw.getField(e.getKey());
                f.set(out, convert(e.getValue(), f.getGenericType()));
            } catch (NoSuchFieldException ignored) {
            }
        }
        return out;
    }
}
