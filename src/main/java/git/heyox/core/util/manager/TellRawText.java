/*
 * Turns text with & or § colour codes into Minecraft tellraw JSON. The constructor escapes the
 * text and splits it into FormatText segments, each with the codes read before it. build() writes
 * the first segment as the root object, adds the optional new lines and click and hover events,
 * and writes the other segments into "extra". setClickEvent and setHoverEvent return this, so they
 * can be chained before build() or toString(). The formatText, formatClickEvent and
 * formatHoverEvent helpers each return a JSON fragment without outer braces.
 */
package git.heyox.core.util.manager;

import com.google.common.collect.Lists;

import git.heyox.core.util.manager.tellraw.ClickEventAction;
import git.heyox.core.util.manager.tellraw.HoverEventAction;
import git.heyox.core.util.manager.tellraw.hover.HoverFormatValue;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.bukkit.ChatColor;
import org.json.simple.JSONObject;

public class TellRawText {

    /**
     * The constructor always adds at least one segment, which may have empty text; the setter can
     * leave the list empty, and build() handles that case.
     */
    @Getter
    @Setter
    private List<FormatText> formatTexts = Lists.newArrayList();

    /**
     * Written only when both the action and the value are set.
     */
    @Getter
    ClickEventAction clickAction;
    @Getter
    String clickValue;
    HoverFormatValue hoverFormatValue;
    @Getter
    @Setter
    private boolean beforeNewLine;
    @Getter
    @Setter
    private boolean afterNewLine;

    /**
     * Starting colour of the first segment, and the colour formatText uses when a segment has no
     * colour of its own.
     */
    private ChatColor defaultColor;

    public TellRawText(String text) {
        this(text, ChatColor.WHITE);
    }

    public TellRawText(String text, ChatColor defaultColor) {
        this.defaultColor = defaultColor;
        // Escaped once here, so quotes and backslashes stay valid JSON when formatText later
        // writes the text as it is.
        text = JSONObject.escape(text);

        boolean colorCode = false;
        StringBuilder textBuilder = new StringBuilder();
        // Only the first segment starts with the default colour; a colour code read later
        // overrides it, because formatText keeps the last colour.
        List<ChatColor> colors = Lists.newArrayList(defaultColor);

        for(int i: text.chars().toArray()) {
            String word = String.valueOf((char)i);
            // A segment is pushed only when text is pending, so a run such as "&a&l" with nothing
            // between the codes collects both codes into one list.
            if("&".equalsIgnoreCase(word) || "§".equalsIgnoreCase(word)) {
                if(textBuilder.length()>0) { //Push text setting
                    formatTexts.add(new FormatText(textBuilder.toString(), colors));
                    textBuilder = new StringBuilder();
                    // Codes do not carry over. For example, "&aHi &lthere" gives ("Hi ", [WHITE,
                    // GREEN]) and ("there", [BOLD]), so "there" is bold white.
                    colors = Lists.newArrayList();
                }
                colorCode = true;
            } else {
                if(colorCode) {
                    colorCode = false;
                    // An unknown letter gives null from getByChar, and formatText skips nulls.
                    colors.add(ChatColor.getByChar(word));
                } else {
                    textBuilder.append(word);
                }
            }
        }
        // This runs even when nothing is pending: "" gives one segment ("", [WHITE]), and "Hi&"
        // gives ("Hi", [WHITE]) because the trailing marker adds no code.
        formatTexts.add(new FormatText(textBuilder.toString(), colors)); //Final Push
    }


    public TellRawText setClickEvent(ClickEventAction action, String value) {
        this.clickAction = action;
        this.clickValue = value;
        return this;
    }
    public TellRawText setHoverEvent(HoverFormatValue hoverFormatValue) {
        this.hoverFormatValue = hoverFormatValue;
        return this;
    }

    public HoverFormatValue getHoverEvent() {
        return hoverFormatValue;
    }

    public void beforeNewLine() {
        this.setBeforeNewLine(true);
    }

    public void afterNewLine() {
        this.setAfterNewLine(true);
    }

    public String build() {
        StringBuilder sb = new StringBuilder();

        sb.append("{");

        if(formatTexts.size() == 0) {
            sb.append("\"text\":\"\"");
        } else {
            // A copy, so that the new lines below leave the text as it was
            FormatText parent = new FormatText(formatTexts.get(0).getText(), formatTexts.get(0).getColor());
            if(beforeNewLine) { //Handle Before New Line
                // "\\n" is a backslash followed by n, which is the JSON escape for a new line.
                parent.setText("\\n" + parent.getText());
            }
            if(afterNewLine) { //Handle After New Line
                parent.setText(parent.getText() + "\\n");
            }
            sb.append(formatText(parent));
            // Only the root object gets the events; the "extra" entries are written with text and
            // style alone.
            sb.append(formatClickEvent());
            sb.append(formatHoverEvent());

            if(formatTexts.size() >= 2) {
                sb.append(",\"extra\":[");
                for(int i=1; i<formatTexts.size(); i++) {
                    if(i!=1) {
                        sb.append(",");
                    }
                    sb.append("{" + formatText(formatTexts.get(i)) + "}");
                }
                sb.append("]");
            }
        }

        sb.append("}");

        return sb.toString();
    }

    public String formatClickEvent() {
        if(clickAction==null || clickValue==null) {
            return "";
        }
        // The value is escaped, but the action string is written as it is.
        return ",\"clickEvent\":{\"action\":\"" + clickAction.getAction() +  "\",\"value\":\"" + JSONObject.escape(clickValue) + "\"}";
    }

    public String formatHoverEvent() {
        if(hoverFormatValue == null) {
            return "";
        }

        HoverEventAction hoverAction = hoverFormatValue.action();
        String hoverValue = hoverFormatValue.value();
        if(hoverAction==null || hoverValue==null) {
            return "";
        }

        // A value that starts with "[" is put in as raw JSON, as HoverShowText produces. Any other
        // value is quoted but not escaped, so HoverShowItem escapes its own quotes.
        if(!hoverValue.startsWith("[")){
            hoverValue = "\"" + hoverValue + "\"";
        }

        return ",\"hoverEvent\":{\"action\":\"" + hoverAction.getAction() +  "\",\"value\":" + hoverValue + "}";
    }

    /**
     * The last colour that is not a format code wins, and format codes set flags. For example,
     * [WHITE, GREEN, BOLD] gives "color":"green","bold":true. With no such colour, the result
     * falls back to defaultColor.
     */
    public String formatText(FormatText text) {

        ChatColor mainColor = null;
        boolean bold = false;
        boolean magic = false;
        boolean italic = false;
        boolean underlined = false;
        boolean strikethrough = false;

        for(ChatColor color: text.getColor()) {
            if(color == null) continue;
            if(!color.isFormat()) {
                mainColor = color;
            } else {
                switch (color) {
                    case BOLD:          bold = true;          break;
                    case UNDERLINE:     underlined = true;    break;
                    case ITALIC:        italic = true;        break;
                    case STRIKETHROUGH: strikethrough = true; break;
                    case MAGIC:         magic = true;         break;
                }
            }
        }

        if(mainColor == null) {
            mainColor = defaultColor;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("\"text\":\"" + text.getText() +"\"");
        // The enum name in lower case, so DARK_GREEN becomes "dark_green".
        sb.append(",\"color\":\"" + mainColor.name().toLowerCase() + "\"");

        if(bold) {
            sb.append(",\"bold\":true");
        }
        if(magic) {
            sb.append(",\"obfuscated\":true");
        }
        if(italic) {
            sb.append(",\"italic\":true");
        }
        if(underlined) {
            sb.append(",\"underlined\":true");
        }
        if(strikethrough) {
            sb.append(",\"strikethrough\":true");
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        return this.build();
    }

    /**
     * One run of text together with the colour and format codes that apply to it.
     */
    @AllArgsConstructor
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class FormatText {
        private String text;
        private List<ChatColor> color;
    }

}
