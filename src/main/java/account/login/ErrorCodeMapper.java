/*
 * Translates a status code string into a code of the form FCnnnn. It does this by looking the code
 * up in a fixed table that is filled once when the class loads. LoginErrorHandler uses it to pick
 * the code shown in its message dialogs.
 */
package account.login;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeMapper {
    /**
     * Keys include three- and four-digit codes and six-digit combined codes such as "412414", and
     * each key maps to a different value. The table is filled only in the static block below and
     * is never changed afterwards.
     */
    private static Map<String, String> codeMap = new HashMap<>();

    static {
        codeMap.put("400", "FC1604");
        codeMap.put("401", "FC1605");
        codeMap.put("402", "FC1606");
        codeMap.put("412", "FC1607");
        codeMap.put("413", "FC1608");
        codeMap.put("414", "FC1609");
        codeMap.put("415", "FC1610");
        codeMap.put("416", "FC1611");
        codeMap.put("417", "FC1612");
        codeMap.put("418", "FC1613");
        codeMap.put("419", "FC1614");
        codeMap.put("420", "FC1615");
        codeMap.put("422", "FC1616");
        codeMap.put("423", "FC1617");
        codeMap.put("427", "FC1618");
        codeMap.put("460", "FC1619");
        codeMap.put("500", "FC1620");
        codeMap.put("503", "FC1621");
        codeMap.put("601", "FC1622");
        codeMap.put("602", "FC1623");
        codeMap.put("605", "FC1624");
        codeMap.put("609", "FC1625");
        codeMap.put("635", "FC1626");
        codeMap.put("4301", "FC1627");
        codeMap.put("4302", "FC1628");
        codeMap.put("4401", "FC1629");
        codeMap.put("412414", "FC1630");
        codeMap.put("412415", "FC1631");
        codeMap.put("412417", "FC1632");
        codeMap.put("460416", "FC1633");
        codeMap.put("460417", "FC1634");
        codeMap.put("460418", "FC1635");
        codeMap.put("460419", "FC1636");
    }

    /**
     * Looks for an exact match. An unlisted code such as "411" or "404" returns null, and so does
     * null input.
     */
    public static String mapCode(String originalCode) {
        return codeMap.get(originalCode);
    }
}
