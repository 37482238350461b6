/*
 * multipart/form-data reader for the REST backend stand-in's meeting-report upload.
 */
package app.velrania.teamlink.stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    record Part(byte[] data, String fileName) {
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** Splits the body on its boundary (from the header, or from the body's first line). */
    static Map<String, Part> parse(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null && contentType.contains("boundary=")) {
            boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (boundary == null && text.startsWith("--")) {
            boundary = text.substring(2, text.indexOf("\r\n"));
        }
        Map<String, Part> parts = new HashMap<>();
        if (boundary == null) {
            return parts;
        }
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int headerStart = pos + delimiter.length();
            if (text.startsWith("--", headerStart)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            int next = text.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headerStart, headerEnd);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher file = FILE_NAME.matcher(headers);
                String fileName = file.find() ? URLDecoder.decode(file.group(1), StandardCharsets.UTF_8) : null;
                byte[] data = new byte[next - headerEnd - 4];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                parts.put(name.group(1), new Part(data, fileName));
            }
            pos = next + 2;
        }
        return parts;
    }
}
