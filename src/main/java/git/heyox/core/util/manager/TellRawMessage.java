/*
 * Assembles a JSON array of tellraw components as text. texts starts with "[" followed by the
 * parent's JSON or an empty-string element, each appended part adds a comma and its JSON, and
 * build appends the closing bracket queued in endChars. rawTexts keeps the parts so rebuild can
 * regenerate texts after they are replaced, as BookManager.addPage does.
 */
package git.heyox.core.util.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Queues;

import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

public class TellRawMessage {
    protected StringBuilder texts = new StringBuilder();
    /**
     * Holds the single "]" still to be appended; build removes it when appending.
     */
    protected Queue<String> endChars = Queues.newLinkedBlockingQueue();
    protected List<TellRawText> rawTexts = Lists.newArrayList();
    protected ChatColor defaultColor;
    protected TellRawText parent;

    public TellRawMessage() {
        this(null, ChatColor.WHITE);
    }

    public TellRawMessage(ChatColor color) {
        this(null, color);
    }

    public TellRawMessage(TellRawText msg) {
        this(msg, ChatColor.WHITE);
    }

    public TellRawMessage(TellRawText msg, ChatColor defaultColor) {
        this.parent = msg;
        this.defaultColor = defaultColor;
        texts.append("[");
        if (msg != null) {
            rawTexts.add(msg);
            texts.append(msg.build());
        } else texts.append("\"\"");
        endChars.add("]");
    }

    public TellRawMessage appendText(String... text) {
        // Each string becomes a TellRawText in the default color.
        appendText(Arrays.stream(text).map(t -> new TellRawText(t, defaultColor))
                .collect(Collectors.toList())
                .toArray(new TellRawText[0]));
        return this;
    }

    public TellRawMessage appendText(TellRawText... textParts) {
        for (TellRawText text : textParts) {
            rawTexts.add(text);
            // Each part is built when appended, so later changes to it show only after rebuild.
            texts.append("," + text.build());
        }
        return this;
    }

    public TellRawMessage newLine() {
        // Adds one part whose text is a newline character, in the default color.
        appendText("\n");
        return this;
    }

    public List<TellRawText> getRawTexts() {
        return rawTexts;
    }

    /**
     * Regenerates the JSON from the current raw texts, whose first one stands in the parent's place
     * when there is a parent, and queues a fresh closing bracket.
     */
    public TellRawMessage rebuild() {
        boolean hasParent = parent != null && !rawTexts.isEmpty();
        TellRawMessage reMsg = new TellRawMessage(hasParent ? rawTexts.get(0) : null, defaultColor);
        reMsg.appendText(this.rawTexts.subList(hasParent ? 1 : 0, rawTexts.size()).toArray(new TellRawText[0]));
        // Only texts, rawTexts and endChars are replaced; parent and defaultColor stay as they
        // were, and the next build appends a fresh closing bracket.
        this.texts = reMsg.texts;
        this.rawTexts = reMsg.rawTexts;
        this.endChars = reMsg.endChars;
        return this;
    }

    public String build() {
        // The closing bracket is appended only once, on the first build
        String end = endChars.poll();
        if (end != null) {
            texts.append(end);
        }
        return texts.toString();
    }

    /**
     * texts is not regenerated here; call rebuild afterwards for build to reflect the new parts.
     */
    public void setRawTexts(List<TellRawText> rawTexts) {
        this.rawTexts = rawTexts;
    }

    public ChatColor getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(ChatColor defaultColor) {
        this.defaultColor = defaultColor;
    }

    public TellRawText getParent() {
        return parent;
    }

    public void setParent(TellRawText parent) {
        this.parent = parent;
    }
}
