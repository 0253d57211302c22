// Part of the stand-in for the app's backend API server: reads the bundled question bank (app.db)
// over JDBC and builds the media pack of a listening, speaking or writing item from it.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.sqlite.SQLiteConfig;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class QuestionBank {

    private static final Pattern PARAGRAPH = Pattern.compile("(?is)<p[^>]*>(.*?)</p>");

    private final File db;

    QuestionBank(File db) {
        this.db = db;
    }

    /**
     * The zip of the item whose QName without spaces is the given name, or null when no
     * listening, speaking or writing item has that name. Its entries lie under "name/": every
     * audio or image file app.db names for the item, and for listening the sentence file
     * "name/name.json" of line-by-line listening.
     */
    byte[] pack(String name) throws SQLException, IOException {
        if (!db.isFile()) {
            return null;
        }
        try (Connection c = open()) {
            int qId = 0;
            int category = 0;
            try (PreparedStatement st = c.prepareStatement("select Q_ID, QName, QCategory from questions"
                    + " where IsDelete = 0 and projectCode = '0101' and QCategory in (113, 114, 115)");
                 ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    String qName = rs.getString("QName");
                    if (qName != null && qName.replace(" ", "").equals(name)) {
                        qId = rs.getInt("Q_ID");
                        category = rs.getInt("QCategory");
                        break;
                    }
                }
            }
            if (qId == 0) {
                return null;
            }
            // The file names the screens open: the DocType 5 audio (and its thumbnail), the
            // question audio of every page and the prompt or lecture audio of every content block.
            Set<String> files = new LinkedHashSet<>();
            addNames(c, files, "select body from questiondocument where QID = ? and DocType = 5", qId);
            addNames(c, files, "select qdf.FileName from QuestionDocumentFiles qdf"
                    + " inner join questiondocument qd on qd.QD_ID = qdf.DocID where qd.QID = ?", qId);
            addNames(c, files, "select pf.file_name from question_new_page_file pf"
                    + " inner join questionpage qp on qp.QP_ID = pf.q_page_id where qp.Q_ID = ? and pf.isActive = 1"
                    + " order by qp.Number, pf.rank", qId);
            addNames(c, files, "select cf.file_name from question_new_content_file cf"
                    + " inner join question_new_content qc on qc.id = cf.q_content_id"
                    + " inner join questionpage qp on qp.QP_ID = qc.q_page_id where qp.Q_ID = ?", qId);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(name + "/"));
                zip.closeEntry();
                for (String file : files) {
                    zip.putNextEntry(new ZipEntry(name + "/" + file));
                    zip.write(isImage(file) ? png(0x4A90D9) : silentMp3());
                    zip.closeEntry();
                }
                if (category == 113) {
                    zip.putNextEntry(new ZipEntry(name + "/" + name + ".json"));
                    zip.write(JSON.toJSONString(sentences(c, qId), SerializerFeature.DisableCircularReferenceDetect)
                            .getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        }
    }

    /**
     * {QName, QTitle} of the question that holds the content block, or null.
     */
    String[] questionOfContent(int contentId) throws SQLException {
        if (!db.isFile()) {
            return null;
        }
        try (Connection c = open();
             PreparedStatement st = c.prepareStatement("select q.QName, q.QTitle from question_new_content qc"
                     + " inner join questionpage qp on qp.QP_ID = qc.q_page_id"
                     + " inner join questions q on q.Q_ID = qp.Q_ID where qc.id = ?")) {
            st.setInt(1, contentId);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? new String[]{rs.getString(1), rs.getString(2)} : null;
            }
        }
    }

    private Connection open() throws SQLException {
        SQLiteConfig config = new SQLiteConfig();
        config.setReadOnly(true);
        return config.createConnection("jdbc:sqlite:" + db.getPath());
    }

    private static void addNames(Connection c, Set<String> names, String sql, int qId) throws SQLException {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            st.setInt(1, qId);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    String name = rs.getString(1);
                    if (name != null && !name.trim().isEmpty()) {
                        names.add(name.trim());
                    }
                }
            }
        }
    }

    /**
     * The sentence file (CarefulModel) built from the transcript: DocType 6, else DocType 3, with
     * the Chinese text of DocType 4 paired paragraph by paragraph. Start and end are seconds as
     * text, as if read at about 2.5 words a second.
     */
    private static JSONObject sentences(Connection c, int qId) throws SQLException {
        String english = document(c, qId, 6);
        if (english == null) {
            english = document(c, qId, 3);
        }
        List<String> enParagraphs = paragraphs(english);
        List<String> cnParagraphs = paragraphs(document(c, qId, 4));
        JSONArray list = new JSONArray();
        double time = 0;
        for (int p = 0; p < enParagraphs.size(); p++) {
            String[] en = enParagraphs.get(p).split("(?<=[.!?])\\s+");
            String cnParagraph = p < cnParagraphs.size() ? cnParagraphs.get(p) : "";
            String[] cn = cnParagraph.split("(?<=[。！？!?])");
            for (int i = 0; i < en.length; i++) {
                // Sentences pair up when both sides split alike; otherwise the whole Chinese
                // paragraph goes with the paragraph's first sentence.
                String cnText = cn.length == en.length ? cn[i].trim() : (i == 0 ? cnParagraph : "");
                double length = Math.max(1.5, en[i].split("\\s+").length * 0.4);
                JSONObject s = new JSONObject(true);
                s.put("id", list.size() + 1);
                s.put("qId", qId);
                s.put("sortNum", list.size() + 1);
                s.put("start", String.format(Locale.US, "%.2f", time));
                s.put("end", String.format(Locale.US, "%.2f", time + length));
                s.put("lrc", en[i]);
                s.put("entext", en[i]);
                s.put("cntext", cnText);
                list.add(s);
                time += length + 0.3;
            }
        }
        JSONObject careful = new JSONObject(true);
        careful.put("errorCode", 0);
        careful.put("msg", "");
        careful.put("audioUrl", "");
        careful.put("sentence", list);
        return careful;
    }

    private static String document(Connection c, int qId, int docType) throws SQLException {
        try (PreparedStatement st = c.prepareStatement(
                "select body from questiondocument where QID = ? and DocType = ? and body is not null order by QD_ID")) {
            st.setInt(1, qId);
            st.setInt(2, docType);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    // The plain text of each non-empty <p>, or of the whole body when it has no <p>.
    private static List<String> paragraphs(String html) {
        List<String> result = new ArrayList<>();
        if (html == null) {
            return result;
        }
        Matcher m = PARAGRAPH.matcher(html);
        List<String> raw = new ArrayList<>();
        while (m.find()) {
            raw.add(m.group(1));
        }
        if (raw.isEmpty()) {
            raw.add(html);
        }
        for (String p : raw) {
            String text = p.replaceAll("(?s)<[^>]*>", " ")
                    .replace("&nbsp;", " ").replace("&quot;", "\"").replace("&#39;", "'")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                    .replaceAll("\\s+", " ").trim();
            if (!text.isEmpty()) {
                result.add(text);
            }
        }
        return result;
    }

    private static boolean isImage(String file) {
        String lower = file.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif");
    }

    /**
     * A short silent MP3: ten MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono) whose side
     * information is all zero, so every granule decodes to silence (about a quarter second).
     */
    static byte[] silentMp3() {
        int frameLength = 144 * 32000 / 44100;
        byte[] mp3 = new byte[frameLength * 10];
        for (int i = 0; i < 10; i++) {
            int at = i * frameLength;
            mp3[at] = (byte) 0xFF;
            mp3[at + 1] = (byte) 0xFB;
            mp3[at + 2] = (byte) 0x10;
            mp3[at + 3] = (byte) 0xC0;
        }
        return mp3;
    }

    /**
     * A small solid PNG in the given colour.
     */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, new Color(rgb).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
