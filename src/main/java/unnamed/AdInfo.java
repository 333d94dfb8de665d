/*
 * Mutable holder for an unavailable ad's type, custom code and a list of HTML text entries of any
 * element type.
 */
package unnamed;

import java.util.List;

/**
 * 广告不可用时的信息：类型、自定义错误码、说明文字（HTML）
 */
public class AdInfo {
    public int type;
    public int customCode;
    public List<?> htmlTexts;

    public int getType() {
        return type;
    }

    public int getCustomCode() {
        return customCode;
    }

    public List<?> getHtmlTexts() {
        return htmlTexts;
    }
}
