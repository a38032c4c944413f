/*
 * Wraps TellRawText parts into lines no wider than a column limit measured by realLength. sort
 * feeds each part through splitText, which appends format texts to a shared current line and
 * lineStr. Once the limit is reached, it trims the overflowing text, emits the line once and sets
 * needNew, so further text is dropped until a part holding a newline escape resets the state.
 * Results accumulate in the sort field, so calling sort twice appends the lines again.
 */
package git.heyox.core.util.manager;

import com.google.common.collect.Lists;

import java.util.List;

public class TellRawLineManager {

    private List<TellRawText> origin;
    private int length;
    private List<TellRawText> sort = Lists.newArrayList();
    /**
     * Shared across splitText calls, so text from several parts joins one line until a reset.
     */
    private TellRawText line = new TellRawText("");
    private boolean needNew = false;
    private boolean addedLine = false;
    private String lineStr = "";

    public TellRawLineManager(List<TellRawText> origin, int length) {
        this.origin = origin;
        this.length = length;
    }

    public TellRawLineManager(TellRawMessage msg, int length) {
        this(msg.getRawTexts(), length);
    }

    public TellRawLineManager(List<TellRawText> origin) {
        this.origin = origin;
        // Default column limit.
        this.length = 28;
    }

    public TellRawLineManager(TellRawMessage msg) {
        this(msg.getRawTexts());
    }

    public List<TellRawText> sort() {
        for (TellRawText text : origin) {
            sort.addAll(splitText(text));
        }
        return sort;
    }

    public List<TellRawText> splitText(TellRawText text) {
        // Only a part that has a single format text containing the newline escape starts a fresh
        // line.
        if (hasNewLine(text)) reset();
        List<TellRawText> lines = Lists.newArrayList();
        for (TellRawText.FormatText formatText : text.getFormatTexts()) {
            // After overflow, parts without a newline are skipped entirely.
            if (needNew && !hasNewLine(text)) continue;
            String partText = formatText.getText();
            String tmp = lineStr + partText;
            if (tmp.isEmpty() || partText.isEmpty()) continue;

            // With limit 28, lineStr of width 20 and a ten-character ASCII part, width 30
            // overflows; getMaxString keeps six characters, bringing the line to 26, and drops the
            // other four.
            if (realLength(tmp) >= length) {
                String lastStr = getMaxString(lineStr, partText);
                if (!lastStr.isEmpty()) {
                    line.getFormatTexts().add(new TellRawText.FormatText(lastStr, formatText.getColor()));
                    lineStr += lastStr;
                }

                // A line is added to the result at most once per reset, however often it
                // overflows.
                if (!addedLine && !needNew) {
                    addedLine = true;
                    lines.add(line);
                }

                needNew = true;
            } else {
                // Click and hover are taken from the latest part appended, so a later part
                // overwrites an earlier part's events.
                line.setClickEvent(text.getClickAction(), text.getClickValue());
                line.setHoverEvent(text.getHoverEvent());
                line.getFormatTexts().add(new TellRawText.FormatText(partText, formatText.getColor()));
                lineStr += partText;
            }
        }

        // The same line object stays in the returned list, so text appended by later parts before
        // the next reset still shows in it.
        if (!needNew && !addedLine && line.getFormatTexts().size() >= 2) {
            lines.add(line);
            addedLine = true;
        }
        return lines;
    }

    private void addNewLine(TellRawText line) {
        TellRawText.FormatText ft = line.getFormatTexts().get(line.getFormatTexts().size() - 1);
        ft.setText(ft.getText() + "\n");
    }

    private void reset() {
        this.line = new TellRawText("");
        this.needNew = false;
        this.addedLine = false;
        this.lineStr = "";
    }

    public boolean hasNewLine(TellRawText text) {
        if (text.getFormatTexts().size() == 1) {
            String s = text.getFormatTexts().get(0).getText();
            // Looks for the literal two-character backslash-n escape, not a real newline
            // character.
            return s.equalsIgnoreCase("\\n") || s.contains("\\n");
        }
        return false;
    }

    // Approximate display width: CJK characters count as 2.41 columns
    public int realLength(String value) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2.41;
            } else {
                valueLength += 1;
            }
        }
        return (int) valueLength;
    }

    public String getMaxString(String now, String addText) {
        // In the overflow case only the fitting prefix of addText is returned, not now joined with
        // it.
        if (realLength(now + addText) >= length) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            while (realLength(now + sb.toString()) <= length - 2.4) {
                sb.append(String.valueOf(addText.charAt(index++)));
            }
            return sb.toString();
        } else {
            return now + addText;
        }
    }
}
