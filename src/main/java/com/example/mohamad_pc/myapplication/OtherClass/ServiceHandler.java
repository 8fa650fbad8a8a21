package com.example.mohamad_pc.myapplication.OtherClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the HTTP calls of the screens that read the sports API.
 */
public class ServiceHandler {

    /**
     * Makes a GET request (method 1) and returns the body as text, decoded with the charset that
     * the response names, else with ISO-8859-1, HTTP's default. Returns null when the request
     * fails.
     */
    public String makeServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. Each chunk of n bytes
            // is appended as read.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            in.close();
            String charset = "ISO-8859-1";
            String type = connection.getContentType();
            // The search is case-insensitive, but the name keeps its case. For example,
            // "application/json; Charset=UTF-8" gives "UTF-8", since 8 is the length of
            // "charset=".
            if (type != null && type.toLowerCase().contains("charset="))
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so that case also returns null.
            return out.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
