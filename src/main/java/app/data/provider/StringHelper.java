package app.data.provider;

public class StringHelper {
    public static String concat(String prefix, String text) {
        return prefix + text;
    }
}
