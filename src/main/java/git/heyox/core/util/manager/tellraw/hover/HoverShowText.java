/*
 * Builds a show_text hover value: a title followed by lines, each run through TellRawText with its
 * own colour codes. value() returns a JSON array, so formatHoverEvent puts it in raw and does not
 * quote it. The append methods add lines and return this.
 */
package git.heyox.core.util.manager.tellraw.hover;

import com.google.common.collect.Lists;

import git.heyox.core.util.manager.TellRawText;
import git.heyox.core.util.manager.tellraw.HoverEventAction;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class HoverShowText extends HoverFormatValue {

    private String title;
    private List<String> componet = Lists.newArrayList();

    public HoverShowText(String title) {
        this.title =  title;
    }

    /**
     * Each vararg string becomes one line after the title.
     */
    public HoverShowText(String title, String... componet) {
        this.title =  title;
        this.componet.addAll(Lists.newArrayList(componet));
    }

    public HoverShowText append(String newSubText) {
        componet.add(newSubText);
        return this;
    }

    public HoverShowText append(List<String> newSubText) {
        componet.addAll(newSubText);
        return this;
    }

    @Override
    public HoverEventAction action() {
        return HoverEventAction.SHOW_TEXT;
    }

    @Override
    public String value() {
        StringBuilder sb = new StringBuilder();
        sb.append("[\"\"");
        // For example, "&eInfo" gives {"text":"Info","color":"yellow"}, because the code comes
        // before any text and so no extra segment is made.
        sb.append("," + new TellRawText(title));
        if(componet !=null && componet.size() >0) {
            for(int i=0; i < componet.size(); i++) {
                String subText = componet.get(i);
                TellRawText subRawText = new TellRawText(subText);
                // Each line starts with an escaped new line, so "line" gives
                // {"text":"\nline","color":"white"}.
                subRawText.beforeNewLine();
                sb.append("," + subRawText);
            }
        }
        sb.append("]");

        return sb.toString();
    }

}
