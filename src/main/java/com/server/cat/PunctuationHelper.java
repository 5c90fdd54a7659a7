/*
 * Inserts the character 喵 into a chat message, placed just before any run of trailing characters
 * found in the PUNCTUATION set, or at the end if there is none.
 */
package com.server.cat;

/**
 * 标点符号辅助工具类
 * 专门用于处理聊天消息的标点符号逻辑
 */
public class PunctuationHelper {
    private static final String PUNCTUATION = "。，！？、；：～…·—「」【】《》（）.,!?;:~'\"";
    
    /**
     * 给消息加上"喵"。如果消息以标点符号结尾，把"喵"插在标点符号前面。
     *
     * @param input 原始消息
     * @return 处理后的消息
     */
    public static String addMiao(String input) {
        // Null or empty input is returned unchanged, with nothing added.
        if (input == null || input.isEmpty()) return input;

        // 从后往前找，找到一个非标点符号的字符就停
        int i = input.length() - 1;
        // The scan walks left past trailing punctuation. For "你好！？" it stops at index 1, splits
        // into "你好" and "！？", and returns "你好喵！？". If every character is punctuation, i ends at -1
        // and the result is "喵" followed by the whole input.
        while (i >= 0) {
            char c = input.charAt(i);
            if (PUNCTUATION.indexOf(c) >= 0) {
                i--;
            } else {
                break;
            }
        }

        String before = input.substring(0, i + 1);
        String after = input.substring(i + 1);

        return before + "喵" + after;
    }
}
