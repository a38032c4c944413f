/*
 * Standalone test harness and static helpers that split a TellRawMessage page into display lines
 * no wider than lineLength. Width is measured by realLength, where each Chinese character counts
 * 2.41 and every other character counts 1. A line break is the two-character sequence backslash-n
 * inside the text, not a real newline. main builds a sample message and prints the result of
 * TellRawLineManager.sort(). nlines and lines are two splitting variants: nlines uses this class's
 * realLength and getMaxString, while lines calls the BookManager versions on bm.
 */
package git.heyox.core;

import com.google.common.collect.Lists;

import git.heyox.core.util.manager.BookManager;
import git.heyox.core.util.manager.TellRawLineManager;
import git.heyox.core.util.manager.TellRawMessage;
import git.heyox.core.util.manager.TellRawText;
import git.heyox.core.util.manager.tellraw.ClickEventAction;
import git.heyox.core.util.manager.tellraw.hover.HoverShowText;

import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;

public class Test {

    /**
     * The width budget in realLength units; for example, 12 Chinese characters measure 28.92,
     * which truncates to 28 and fits.
     */
    protected static final int lineLength = 29;

    /**
     * Only the "see" text is appended to the message, after a title and two line breaks; each
     * sorted line is printed.
     */
    public static void main(String[] args) throws Exception {
        TellRawText see = new TellRawText("§8 [查看附件]");
        TellRawText get = new TellRawText("§8&l [确认收取]");
        see.setHoverEvent(new HoverShowText("&a查看邮件附带的物品","&a点击查看更多"));
        see.setClickEvent(ClickEventAction.RUN_COMMAND,"hahah");
        get.setHoverEvent(new HoverShowText("&a点击领取邮件附件","&4此操作会删除此邮件"));


        TellRawMessage text3 = new TellRawMessage(ChatColor.BLACK).appendText("§8w玩家标题").newLine().newLine().appendText(see);

        TellRawLineManager lm = new TellRawLineManager(text3);
        for(TellRawText nline : lm.sort()){
            System.out.println(nline);
        }

    }

    /**
     * Returns count spaces; a count of zero or less gives an empty string.
     */
    public static String getSpace(int count){
        StringBuilder sb = new StringBuilder();
        for(int i = 0;i < count;i++){
            sb.append(" ");
        }
        return sb.toString();
    }



    /**
     * Walks every FormatText of the page. Text after a separator goes into afterNewLines, and the
     * next loop pass drains that list before taking another element from origin. hasNew records
     * that the current element held a separator, so the next segment starts a fresh line. newLine
     * is set after an overflow and makes the loop drop text until the next separator.
     */
    public static List<TellRawText> nlines(BookManager bm,TellRawMessage page){
        List<TellRawText> lines = Lists.newArrayList();
        List<TellRawText> origin = page.getRawTexts();
        List<TellRawText> afterNewLines = Lists.newArrayList();
        boolean newLine = false;      //是否需要清空前端
        TellRawText oneLine = new TellRawText("");
        String realText = "";


        Iterator<TellRawText> originIterator = origin.iterator();
        boolean addedLine = false;       //当前行是否已加入lines

        boolean hasNew = false;       //判断上一行是否有换行 ，用于判断当前是否需要重置行

        while(afterNewLines.size() > 0 || originIterator.hasNext() ){

            boolean afterHasSize;
            List<TellRawText> partLines;
            // Queued split segments are handled before the next origin element, which keeps the
            // text in order.
            if((afterHasSize = afterNewLines.size() > 0)){
                partLines = Lists.newArrayList(afterNewLines);
                afterNewLines.clear();
            }else{
                // Both flags are reset only when a fresh origin element is taken, not when queued
                // segments are drained.
                hasNew = false;newLine = false;
                partLines = Lists.newArrayList();
                TellRawText originText = originIterator.next();
                partLines.add(originText);
            }


            for(TellRawText partRawText : partLines){
                for(TellRawText.FormatText formatText : partRawText.getFormatTexts()){
                    String partText = formatText.getText();

                    System.out.println(partText);


                    // After an overflow, the rest of the text up to the next separator is dropped.
                    if(newLine && !isNewLine(partText)){
                        continue;
                    }

                    if(hasNew){
                        // The previous line is committed only if it holds at least two format
                        // texts and has not been added yet.
                        if(!addedLine && oneLine.getFormatTexts().size() >= 2){
                            lines.add(oneLine);
                        }
                        realText = "";
                        oneLine = new TellRawText("");
                        newLine = false;
                        addedLine = false;
                    }


                    if(isNewLine(partText)){
                        hasNew = true;
                        if(!addedLine && oneLine.getFormatTexts().size() >= 2){
                            lines.add(oneLine);
                            addedLine = true;
                        }
                        // The regex matches a literal backslash-n. "ab\\ncd" gives ["ab","cd"]:
                        // "ab" stays here and "cd" is queued. Trailing empty strings are dropped,
                        // so "ab\\n" gives ["ab"] and an empty text is queued, while "\\n" alone
                        // gives an empty array.
                        String[] splitPart = partText.split("\\\\n");

                        if(splitPart.length == 0){
                            oneLine = new TellRawText("");
                            realText = "";
                            addedLine = false;
                            continue;
                        }else if(splitPart.length == 1){
                            partText = splitPart[0];
                            // An empty segment, so that the next text starts a new line
                            afterNewLines.add(new TellRawText(""));
                        }else if(splitPart.length >=2){
                            partText = splitPart[0];
                            for(int afterLineIndex = 1;afterLineIndex < splitPart.length;afterLineIndex++){
                                afterNewLines.add(new TellRawText(splitPart[afterLineIndex]));
                            }
                        }
                    }


                    String tmpText = realText + partText;
                    // Overflow here is checked with >=; lines() uses >.
                    if(realLength(tmpText) >= lineLength){
                        // Returns only the part of partText that fits after realText.
                        String lastText = getMaxString(realText,partText);

                        oneLine.getFormatTexts().add(new TellRawText.FormatText(lastText,formatText.getColor()));


                        if(!hasNew){
                            newLine = true;
                        }
                        if(!addedLine){
                            lines.add(oneLine);
                            addedLine = true;
                        }

                        // realText grows by the part that was kept, not by the whole partText.
                        realText += lastText;
                    }else{
                        //不需要换行的情况
                        oneLine.getFormatTexts().add(new TellRawText.FormatText(partText,formatText.getColor()));
                        realText = tmpText;
                    }



                }
            }

            // After a queued batch is drained, the line is committed if it has at least two parts
            // and has not been added yet.
            if(afterHasSize){
                if(!addedLine && oneLine.getFormatTexts().size() >= 2){
                    lines.add(oneLine);
                    addedLine = true;
                }
            }
        }
        // Adds the final line unless it was already committed.
        if(!addedLine){
            lines.add(oneLine);
        }


        return lines;
    }




    /**
     * 将一个page分割成多个生成的lines
     * <p>
     * 换行符为\\n
     *
     * @param bm
     * @param page
     * @return
     */
    public static List<TellRawText> lines(BookManager bm, TellRawMessage page){
        // needNewLine is set after a line overflows. It skips format texts until one contains a
        // separator; the text after that separator then opens a new line. laterLines collects the
        // middle segments of a multi-separator text as lines of their own, added after the line
        // being closed.
        List<TellRawText> lines = Lists.newArrayList();
        List<TellRawText> origin = page.getRawTexts();
        String realText = "";
        boolean needNewLine = false;      //是否需要清空前端
        TellRawText lineText = new TellRawText("");
        List<TellRawText> laterLines = Lists.newArrayList();

        for(TellRawText tellRawText : origin){

            // Elements without format texts add nothing and are skipped.
            if(tellRawText.getFormatTexts().size() == 0){
                continue;
            }

            for(TellRawText.FormatText formatText : tellRawText.getFormatTexts()){

                String partText = formatText.getText();
                //需要换行
                if(needNewLine){
                    if(!isNewLine(partText)){
                        continue;
                    }

                    if(partText.equalsIgnoreCase("\\n")){      //换行 那么直接在此处换行
                        realText = "";
                    }else{//跟着更多的换行
                        String[] splitPart = partText.split("\\\\n");
                        // With zero or one segment, nothing follows the separator, so the new line
                        // starts empty.
                        if(splitPart.length == 0 || splitPart.length == 1){
                            realText = "";
                        }else if(splitPart.length == 2){
                            //直接换新行拼接 然后字符串拼接
                            realText = splitPart[1];
                        }else{
                            // For "a\\nb\\nc", "b" becomes its own line and "c" continues as the
                            // new current line.
                            for(int i = 1;i < splitPart.length - 1;i++){
                                laterLines.add(new TellRawText(splitPart[i]));
                            }
                            realText = splitPart[splitPart.length - 1];
                        }
                    }

                    needNewLine = false;
                    lineText = new TellRawText("");
                    lines.addAll(laterLines);
                    laterLines.clear();
                    // The text after the last separator starts the new line
                    partText = realText;
                    realText = "";
                }

                // The segment before the first separator closes the current line; the last
                // segment, if any, starts the next line.
                if(isNewLine(partText)){
                    if(partText.equalsIgnoreCase("\\n")){      //换行 那么直接在此处换行
                        lines.add(lineText);
                        lines.addAll(laterLines);
                        partText = "";
                    }else{//其后跟着更多的换行
                        String[] splitPart = partText.split("\\\\n");
                        // The text before the first separator ends the current line, cut where it
                        // overflows.
                        if(splitPart.length > 0){
                            // The segment is cut with BookManager's getMaxString only when
                            // realText plus the segment is wider than lineLength.
                            String lastText = bm.realLength(realText + splitPart[0]) > lineLength ? bm.getMaxString(realText, splitPart[0]) : splitPart[0];
                            lineText.getFormatTexts().add(new TellRawText.FormatText(lastText, formatText.getColor()));
                        }
                        if(splitPart.length == 0 || splitPart.length == 1){
                            lines.add(lineText);
                            lines.addAll(laterLines);
                            partText = "";
                        }else if(splitPart.length == 2){
                            //换行 后端接着新的line
                            lines.add(lineText);
                            partText = splitPart[1];
                        }else{
                            // With three or more segments, the middle ones are added as lines
                            // after the current line, and the last one continues.
                            for(int i = 1;i < splitPart.length - 1;i++){
                                laterLines.add(new TellRawText(splitPart[i]));
                            }
                            lines.add(lineText);
                            lines.addAll(laterLines);
                            partText = splitPart[splitPart.length - 1];
                        }
                    }

                    needNewLine = false;
                    lineText = new TellRawText("");
                    laterLines.clear();
                    realText = "";
                }

                // On overflow, the fitting part closes the line and needNewLine discards the rest
                // until a separator.
                String tmpText = realText + partText;
                //对比长度
                if(bm.realLength(tmpText) > lineLength){
                    //分包
                    String lastText = bm.getMaxString(realText,partText);
                    realText = realText + lastText;

                    lineText.getFormatTexts().add(new TellRawText.FormatText(lastText, formatText.getColor()));
                    lines.add(lineText);
                    lines.addAll(laterLines);

                    lineText = new TellRawText("");
                    needNewLine = true;
                }else{
                    //不需要换行的情况
                    realText = tmpText;
                    lineText.getFormatTexts().add(new TellRawText.FormatText(partText, formatText.getColor()));
                }


            }
        }

        // The trailing line is always added, even when it is empty.
        lines.add(lineText);
        return lines;
    }


    /**
     * In the source, "\\n" is a backslash followed by n; the contains check also covers the exact
     * match.
     */
    public static boolean isNewLine(String s){
        return s.equalsIgnoreCase("\\n") || s.contains("\\n");
    }

    /**
     * 计算字符串的真实长度
     * 即： 将汉字 看作是2.41个字符, 其他字符看作1个字符,
     * 总和截断取整 = 字符串的真实长度
     *
     * @param value
     * @return int
     */
    public static int realLength(String value){
        // Example: "中文ab" measures 2.41 + 2.41 + 1 + 1 = 6.82, which truncates to 6.
        double valueLength = 0;
        // Covers code points U+4E00 to U+9FA5; characters outside this range count 1.
        String chinese = "[\u4E00-\u9FA5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2.41
        for(int i = 0;i < value.length();i++){
            // 获取一个字符
            String temp = value.substring(i,i + 1);
            // 判断是否为中文字符
            if(temp.matches(chinese)){
                // 中文字符长度为2.41
                valueLength += 2.41;
            }else{
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        // 截断取整
        return (int) valueLength;
    }

    /**
     * 从add中找到最多的能add的文字
     *
     * @param now
     * @param addText
     * @return 超出一行时为addText中能加入的部分，否则为now与addText拼接的字符串
     */
    public static String getMaxString(String now,String addText){
        // If now and addText together measure less than lineLength, the two strings are returned
        // joined. Otherwise the method returns the longest prefix of addText built one character
        // at a time.
        int nowLength = realLength(now);
        int addLength = realLength(addText);

        if(nowLength + addLength >= lineLength){
            StringBuilder sb = new StringBuilder();
            int index = 0;
            // The limit is 29 − 2.4 = 26.6. If now measures 20 and addText is ASCII, characters
            // are appended until the total reaches 27, so 7 characters are returned.
            while(realLength(now + sb.toString()) <= lineLength - 2.4){
                sb.append(String.valueOf(addText.charAt(index++)));
            }
            return sb.toString();
        }
        return now + addText;
    }

}
