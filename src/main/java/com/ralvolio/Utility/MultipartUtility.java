/*
 * Streams a multipart/form-data POST over HttpURLConnection: the constructor opens the connection
 * and its request body, each addFilePart appends one file part, and finish writes the closing
 * boundary, reads the reply and disconnects. Calls must go in that order, and nothing can be added
 * after finish, because the stream is closed by then.
 */
package com.ralvolio.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.io.OutputStream;

/** Sends files as a multipart/form-data POST. */
public class MultipartUtility {
    private static final String LINE = "\r\n";
    /**
     * Built from the current time in milliseconds; by the multipart rules these bytes must not
     * appear inside any file sent.
     */
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection connection;
    private final OutputStream out;

    public MultipartUtility(String requestURL) throws IOException {
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Getting the output stream opens the connection, so every header must be set before this
        // line.
        out = connection.getOutputStream();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String name = uploadFile.getName();
        String head = "--" + boundary + LINE
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + name + "\"" + LINE
                + "Content-Type: " + URLConnection.guessContentTypeFromName(name) + LINE + LINE;
        out.write(head.getBytes("UTF-8"));
        // The whole file is read into memory at once before being written.
        out.write(Files.readAllBytes(uploadFile.toPath()));
        out.write(LINE.getBytes("UTF-8"));
    }

    public List<String> finish() throws IOException {
        out.write(("--" + boundary + "--" + LINE).getBytes("UTF-8"));
        out.close();
        List<String> response = new ArrayList<>();
        int status = connection.getResponseCode();
        // Any status but 200, even another 2xx, throws with the code in the message before the
        // body is read.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned status " + status);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            // The reply comes back split into lines, with the line breaks dropped.
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        }
        connection.disconnect();
        return response;
    }
}
