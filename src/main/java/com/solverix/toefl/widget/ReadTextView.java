/*
 * Renders passage HTML into a TextView as plain paragraphs and turns taps on English words into a
 * word popup. The static setHtml helpers parse the HTML with Jsoup, join the kept paragraphs' text
 * with blank lines and shade the first occurrence of the highlighted word. The instance methods
 * apply them to this view. A touch goes through onTouchEvent, which detects a tap, then getWordAt,
 * which maps the point to a run of letters, then showWord, which opens WordView in a dialog.
 */
package com.solverix.toefl.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solverix.toefl.view.WordView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Passage text of the reading, listening, speaking and writing screens. It renders the passage
 * HTML, and a tap on an English word opens the word popup (WordView) for it.
 */
public class ReadTextView extends TextView {

    /**
     * Where the current touch went down, compared on up to tell a tap from a drag.
     */
    private float mDownX, mDownY;

    public ReadTextView(Context context) {
        super(context);
    }

    public ReadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtmlPText(String htmlContent) {
        setHtmlPText(this, htmlContent);
    }

    public void setHtmlCText(String htmlContent) {
        setHtmlCText(this, htmlContent);
    }

    /**
     * Shows the non-empty <p> texts joined with blank lines. For example, paragraphs "A", "", "B"
     * give "A\n\nB". Empty HTML gives an empty text.
     */
    public void setHtmlBText(String htmlContent) {
        String content = "";
        if (!TextUtils.isEmpty(htmlContent)) {
            // Jsoup's text() drops tags and collapses whitespace, so a paragraph holding only
            // images or spaces counts as empty and is skipped.
            Elements eles = Jsoup.parse(htmlContent).getElementsByTag("p");
            for (Element paragraph : eles) {
                if (!TextUtils.isEmpty(paragraph.text())) {
                    if (!TextUtils.isEmpty(content))
                        content += "\n\n";

                    content += paragraph.text();
                }
            }
        }
        setText(content);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with the text, under the label "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Keeps only paragraphs that contain images, and text paragraphs that contain the highlighted
     * span. Other paragraphs are dropped. Hides the view when nothing is kept.
     */
    public static void setHtmlPText(TextView text, String htmlContent) {
        if (!TextUtils.isEmpty(htmlContent)) {
            // Shown before parsing, because an earlier call may have hidden this view.
            text.setVisibility(View.VISIBLE);
            String content = "";
            String word = "";
            boolean isInsert = false;
            Document doc = Jsoup.parse(htmlContent);
            Elements eles = doc.getElementsByTag("p");
            for (Element paragraph : eles) {
                // A paragraph must have text to be looked at; one that holds images but no text is
                // skipped here and never reaches the image branch.
                if (!TextUtils.isEmpty(paragraph.text())) {
                    Elements imges = paragraph.getElementsByTag("img");

                    if (imges.size() > 0) {
                        for (Element e : imges) {
                            // Only an image whose src contains this path turns marker mode on;
                            // until then, image paragraphs are kept as plain text with their
                            // images dropped.
                            if (!TextUtils.isEmpty(e.attr("src")) && e.attr("src").contains("quiz-bank/css/reading/btn")) {
                                // isInsert is not reset per paragraph. Once a button image is
                                // seen, every later paragraph with images is also converted to
                                // markers.
                                isInsert = true;
                                break;
                            }
                        }

                        if (!TextUtils.isEmpty(content))
                            content += "\n\n";

                        if (isInsert) {
                            // Each image's own toString is searched for in the paragraph's
                            // toString; both are Jsoup's output for the same element, so they
                            // match.
                            String paragraphHtml = paragraph.toString();
                            for (int i = 0; i < imges.size(); i++) {
                                // Replaces each image's HTML with " █ ", then re-parses to plain
                                // text. These markers are what the insert-sentence handler splits
                                // on.
                                paragraphHtml = paragraphHtml.replace(imges.get(i).toString(), " \u2588 ");
                            }

                            Document markedDoc = Jsoup.parse(paragraphHtml);
                            // Jsoup collapses the spaces around each marker, so a paragraph with
                            // two images gives text like "A █ B █ C".
                            content += markedDoc.getElementsByTag("p").text();
                        } else {
                            content += paragraph.text();
                        }
                    } else {
                        boolean isAdd = false;
                        // Only spans with a style attribute are checked, and the style must
                        // contain the exact text below, spaces included; "rgb(204,204,204)"
                        // without spaces would not match.
                        Elements spanes = paragraph.select("span[style]");
                        for (Element e : spanes) {
                            // A text paragraph is kept only if it has this highlighted span.
                            // `word` keeps the last highlighted text found.
                            if (!TextUtils.isEmpty(e.attr("style")) && e.attr("style").contains("background-color: rgb(204, 204, 204)")) {
                                isAdd = true;
                                word = e.text();
                            }
                        }
                        if (isAdd) {
                            if (!TextUtils.isEmpty(content))
                                content += "\n\n";

                            content += paragraph.text();
                        }
                    }
                }
            }

            // Only the first occurrence of the highlighted word is shaded.
            if (!TextUtils.isEmpty(word) && content.contains(word)) {
                // Shading needs the word to be found in the kept text; otherwise the plain text is
                // set, or the view is hidden when no paragraph was kept, for example a passage of
                // unhighlighted text only.
                SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                // Color.LTGRAY is 0xFFCCCCCC, the same 204, 204, 204 grey as the source highlight.
                BackgroundColorSpan span = new BackgroundColorSpan(Color.LTGRAY);
                // indexOf finds the first match anywhere in the text, possibly in an earlier
                // paragraph or inside a longer word: in "a vast sea. The vast plain" with word
                // "vast", the shade covers 2 to 6.
                spannable.setSpan(span, content.indexOf(word), content.indexOf(word) + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(spannable);
            } else if (!TextUtils.isEmpty(content))
                text.setText(content);
            else
                text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setHtmlPText, this keeps every non-empty paragraph. It leaves the view untouched when
     * the HTML is empty.
     */
    public static void setHtmlCText(TextView text, String htmlContent) {
        if (!TextUtils.isEmpty(htmlContent)) {
            String content = "";
            String word = "";
            Document doc = Jsoup.parse(htmlContent);
            Elements eles = doc.getElementsByTag("p");
            for (Element paragraph : eles) {
                if (!TextUtils.isEmpty(paragraph.text())) {
                    Elements spanes = paragraph.select("span[style]");
                    for (Element e : spanes) {
                        if (!TextUtils.isEmpty(e.attr("style")) && e.attr("style").contains("background-color: rgb(204, 204, 204)")) {
                            // Here the span only chooses the word to shade; the paragraph is kept
                            // either way, and a later highlight overwrites an earlier one.
                            word = e.text();
                        }
                    }

                    if (!TextUtils.isEmpty(content))
                        content += "\n\n";

                    content += paragraph.text();
                }
            }
            if (!TextUtils.isEmpty(word) && content.contains(word)) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                BackgroundColorSpan span = new BackgroundColorSpan(Color.LTGRAY);
                spannable.setSpan(span, content.indexOf(word), content.indexOf(word) + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(spannable);
            } else {
                // Non-empty HTML with no text paragraphs sets an empty text, but the view's
                // visibility is never changed here.
                text.setText(content);
            }
        }
    }

    /**
     * A tap (down and up without moving) on a word opens its popup. The touch is still handed to
     * TextView, so click listeners set by callers keep working; a view with such a listener (a line
     * of line-by-line listening, where a tap plays that line) opens no popup, as the tap is the
     * caller's.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView sees every event first, so press state and clicks work as usual; only the
        // return value is overridden.
        boolean handled = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Claims the gesture, or the up event would never arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Both axes must stay within the touch slop; a scroll or drag beyond it opens
                // nothing.
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    String word = getWordAt(event.getX(), event.getY());
                    // hasOnClickListeners is checked at tap time, so setting or clearing a click
                    // listener later turns the popup off or on.
                    if (word != null && !hasOnClickListeners()) {
                        showWord(word);
                    }
                }
                // Up is always consumed; other actions, such as move and cancel, return what
                // TextView decided.
                return true;
            default:
                return handled;
        }
    }

    /**
     * Returns the run of English letters under the point, or null when the point is on a space,
     * punctuation or past the end of a line.
     */
    private String getWordAt(float x, float y) {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout == null || text.length() == 0) {
            return null;
        }
        // Converts from view to layout coordinates by removing the padding and adding the scroll;
        // points above the first line or below the last give null.
        int layoutY = (int) y - getTotalPaddingTop() + getScrollY();
        if (layoutY < 0 || layoutY > layout.getHeight()) {
            return null;
        }
        int line = layout.getLineForVertical(layoutY);
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        if (lineX < layout.getLineLeft(line) || lineX > layout.getLineRight(line)) {
            return null;
        }
        // Example in "the cat": a tap on the right half of the last t gives offset 7, the text
        // length, so it steps back to 6, then widens left to 4 and returns "cat".
        int offset = layout.getOffsetForHorizontal(line, lineX);
        // The offset is the nearest character boundary, which may lie just after the tapped
        // letter.
        if (offset >= text.length() || !isLetter(text.charAt(offset))) {
            offset--;
        }
        if (offset < 0 || !isLetter(text.charAt(offset))) {
            return null;
        }
        int start = offset;
        int end = offset + 1;
        // Widens in both directions over letters only, so "don't" splits at the apostrophe and a
        // tap on the d gives "don".
        while (start > 0 && isLetter(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && isLetter(text.charAt(end))) {
            end++;
        }
        return text.subSequence(start, end).toString();
    }

    private static boolean isLetter(char c) {
        // ASCII letters only: digits, accented letters and Chinese characters never form a word,
        // so taps on them open nothing.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Shows the popup full screen in a transparent dialog; a tap on its backdrop or back closes
     * it.
     */
    private void showWord(String word) {
        // A new dialog and WordView are made for every tap; the translucent theme leaves the
        // screen beneath visible and has no title bar.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        WordView wordView = new WordView(getContext());
        dialog.setContentView(wordView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wordView.setOnViewClickListener(new WordView.Listener() {
            @Override
            public void onClickCancle() {
                dialog.dismiss();
            }
        });
        wordView.setData(word);
        dialog.show();
    }
}
