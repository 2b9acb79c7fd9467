// Stand-in for MVVMHabit (not served): the RegexUtils checks and masks that the app calls.
package me.goldze.mvvmhabit.utils;

import java.util.regex.Pattern;

public final class RegexUtils {
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");

    private RegexUtils() {
    }

    /** True when the text is one or more digits only, e.g. "123456"; "12a", "" and null are not. */
    public static boolean isNumber(CharSequence input) {
        return input != null && NUMBER.matcher(input).matches();
    }

    /** Hides the middle four digits of an 11-digit mobile number: 13812345678 -> 138****5678. */
    public static String regexMiddlePhone(String phone) {
        if (phone == null) {
            return null;
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Keeps the first three and last two characters of the local part of an address and hides the
     * rest: zhangsan@qq.com -> zha****an@qq.com. Text that is no address is returned unchanged.
     */
    public static String regexMiddleEmail(String email) {
        if (email == null) {
            return null;
        }
        return email.replaceAll("(\\w{3})[\\w.-]+(\\w{2})(@[\\w-]+(\\.[\\w-]+)+)", "$1****$2$3");
    }
}
