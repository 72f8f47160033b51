// Part of the replacement for the app's backend: the pictures, thumbnails, EXIF, audio and PDF files it serves.
package com.rennonix.lawen.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class Media {
    private Media() {
    }

    /** A 480x320 JPEG: a gradient from color a to color b, with a lighter disc in the middle. */
    static byte[] picture(int a, int b) {
        BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 320; y++)
            for (int x = 0; x < 480; x++) {
                int c = mix(a, b, x / 479f);
                int dx = x - 240, dy = y - 160;
                img.setRGB(x, y, dx * dx + dy * dy < 80 * 80 ? mix(c, 0xffffff, 0.5f) : c);
            }
        return jpeg(img);
    }

    private static int mix(int a, int b, float t) {
        int c = 0;
        for (int s = 0; s < 24; s += 8)
            c |= Math.round(((a >> s) & 255) * (1 - t) + ((b >> s) & 255) * t) << s;
        return c;
    }

    private static byte[] jpeg(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The image scaled to at most 240 px wide as a JPEG, or the bytes themselves when they are no readable image. */
    static byte[] thumb(byte[] data) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return data;
            int w = Math.min(240, src.getWidth()), h = Math.max(1, src.getHeight() * w / src.getWidth());
            BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    t.setRGB(x, y, src.getRGB(x * src.getWidth() / w, y * src.getHeight() / h));
            return jpeg(t);
        } catch (IOException | RuntimeException e) {
            return data;
        }
    }

    /** The JPEG with an EXIF block (APP1) naming camera, author and exposure inserted after its start marker. */
    static byte[] withExif(byte[] jpeg, String make, String model, String artist) {
        Object[][] top = {ascii(0x010F, make), ascii(0x0110, model), ascii(0x013B, artist), {0x8769, 4, 1, new byte[4]}};
        Object[][] sub = {rational(0x829A, 1, 125), rational(0x829D, 28, 10), shorts(0x8827, 200),
                rational(0x920A, 50, 1), shorts(0xA405, 75)};
        int len0 = ifd(8, top).length;
        top[3][3] = ByteBuffer.allocate(4).putInt(8 + len0).array();
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        write(tiff, new byte[]{'M', 'M', 0, 42, 0, 0, 0, 8});
        write(tiff, ifd(8, top));
        write(tiff, ifd(8 + len0, sub));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, Arrays.copyOf(jpeg, 2));
        int len = 2 + 6 + tiff.size();
        write(out, new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) (len >> 8), (byte) len, 'E', 'x', 'i', 'f', 0, 0});
        write(out, tiff.toByteArray());
        write(out, Arrays.copyOfRange(jpeg, 2, jpeg.length));
        return out.toByteArray();
    }

    private static Object[] ascii(int tag, String s) {
        byte[] v = (s + "\0").getBytes(StandardCharsets.US_ASCII);
        return new Object[]{tag, 2, v.length, Arrays.copyOf(v, v.length + v.length % 2)};
    }

    private static Object[] rational(int tag, int num, int den) {
        return new Object[]{tag, 5, 1, ByteBuffer.allocate(8).putInt(num).putInt(den).array()};
    }

    private static Object[] shorts(int tag, int v) {
        return new Object[]{tag, 3, 1, ByteBuffer.allocate(2).putShort((short) v).array()};
    }

    /** One TIFF directory placed at offset at: its entries, then the values that do not fit in an entry. */
    private static byte[] ifd(int at, Object[][] entries) {
        ByteBuffer head = ByteBuffer.allocate(2 + entries.length * 12 + 4);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        head.putShort((short) entries.length);
        for (Object[] e : entries) {
            byte[] v = (byte[]) e[3];
            head.putShort((short) (int) (Integer) e[0]).putShort((short) (int) (Integer) e[1]).putInt((Integer) e[2]);
            if (v.length <= 4) head.put(Arrays.copyOf(v, 4));
            else {
                head.putInt(at + head.capacity() + data.size());
                write(data, v);
            }
        }
        head.putInt(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, head.array());
        write(out, data.toByteArray());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] b) {
        out.write(b, 0, b.length);
    }

    /** The EXIF values of a JPEG under the ExifDataBean names, or null when it has none. */
    static JSONObject exif(byte[] b) {
        try {
            if (b == null || b.length < 4 || (b[0] & 255) != 0xFF || (b[1] & 255) != 0xD8) return null;
            for (int p = 2; p + 4 <= b.length && (b[p] & 255) == 0xFF && (b[p + 1] & 255) != 0xDA; ) {
                int len = ((b[p + 2] & 255) << 8) | (b[p + 3] & 255);
                if ((b[p + 1] & 255) == 0xE1 && new String(b, p + 4, 4, StandardCharsets.US_ASCII).equals("Exif")) {
                    ByteBuffer t = ByteBuffer.wrap(b, p + 10, len - 8).slice();
                    t.order(t.get(0) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
                    JSONObject o = new JSONObject(true);
                    read(t, t.getInt(4), o);
                    return o.isEmpty() ? null : o;
                }
                p += 2 + len;
            }
        } catch (RuntimeException e) {
            // a broken EXIF block counts as none
        }
        return null;
    }

    private static void read(ByteBuffer t, int at, JSONObject o) {
        int n = t.getShort(at) & 0xffff;
        for (int i = 0; i < n; i++) {
            int e = at + 2 + i * 12, tag = t.getShort(e) & 0xffff, type = t.getShort(e + 2) & 0xffff, count = t.getInt(e + 4);
            int off = type == 5 || type == 2 && count > 4 ? t.getInt(e + 8) : e + 8;
            long num = type == 5 ? t.getInt(off) & 0xffffffffL : 0, den = type == 5 ? t.getInt(off + 4) & 0xffffffffL : 1;
            String v = type == 3 ? "" + (t.getShort(off) & 0xffff) : type == 4 ? "" + t.getInt(off) : type == 5 ? number((double) num / den) : "";
            if (type == 2) {
                byte[] s = new byte[count];
                for (int k = 0; k < count; k++) s[k] = t.get(off + k);
                v = new String(s, StandardCharsets.UTF_8).replace("\0", "").trim();
            }
            if (tag == 0x010F) o.put("make", v);
            else if (tag == 0x0110) o.put("model", v);
            else if (tag == 0x013B) o.put("author", v);
            else if (tag == 0x8769) read(t, t.getInt(e + 8), o);
            else if (tag == 0x829A) o.put("exposureTime", num > 0 && den > num ? "1/" + Math.round((double) den / num) : v);
            else if (tag == 0x829D) o.put("FNumber", "f/" + v);
            else if (tag == 0x8827) o.put("ISOSpeedRatings", v);
            else if (tag == 0x920A) o.put("focalLength", v + "mm");
            else if (tag == 0xA405) o.put("focalLengthIn35mmFilm", v);
        }
    }

    private static String number(double d) {
        return d == Math.rint(d) ? "" + (long) d : String.format("%.1f", d);
    }

    /** One second of silence as a WAV file (8 kHz, 8 bit, mono). */
    static byte[] wav() {
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 8000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    /** A one-page PDF that shows the given ASCII line. */
    static byte[] pdf(String line) {
        String text = "BT /F1 18 Tf 40 100 Td (" + line + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        String tail = "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + sb.length() + "\n%%EOF\n";
        return (sb.append(xref).append(tail)).toString().getBytes(StandardCharsets.US_ASCII);
    }
}
