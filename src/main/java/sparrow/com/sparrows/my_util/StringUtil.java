package sparrow.com.sparrows.my_util;

public class StringUtil {
    /**
     * 车辆状态位：二进制串左补 0 到 32 位，第 i 位对应一个状态。
     * 例如 "101" 变成 29 个 0 再接 "101"。
     */
    public static String getStringState(String binary) {
        return String.format("%32s", binary).replace(' ', '0');
    }
}
