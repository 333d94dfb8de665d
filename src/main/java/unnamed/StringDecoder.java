/*
 * Returns its argument as given; null passes through and no input throws.
 */
package unnamed;

/**
 * 隐藏字符串的入口：字符串保持隐藏，原样返回参数
 */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(String s) {
        return s;
    }
}
