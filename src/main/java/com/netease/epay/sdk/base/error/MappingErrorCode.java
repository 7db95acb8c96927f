/*
 * Defines the standardized error codes the SDK reports, as string constants grouped by module in
 * nested interfaces. Each code joins STD_CODE_PREFIX, a two-character module segment and a
 * two-character error segment, so every constant is six characters long; for example
 * Common.FAIL_USER_ABORT_CODE is "FC" + "00" + "00" = "FC0000". Interface fields are implicitly
 * public static final, and each is a compile-time constant expression. Its value is therefore
 * inlined into callers when they compile, so changing one requires recompiling every class that
 * reads it. Each nested interface that declares codes uses its own module segment.
 */
package com.netease.epay.sdk.base.error;

/**
 * 标准化错误码，层级：模块 -> 小类 -> 具体错误
 */
public interface MappingErrorCode {

    /**
     * 错误码开头两位（标准化错误码均以 FC 开头）
     */
    String STD_CODE_PREFIX = "FC";

    /**
     * Module segment "00". The name FAIL_SERVER_RESPONSE_ERROR is declared here and again in
     * Autopay, H5Router, Pay, Psw and Sdk, each with a different value (FC0004 here, FC0706 in
     * Autopay, FC1004 in Pay). Callers must qualify it with the interface; inside a nested
     * interface the unqualified name resolves to that interface's own field.
     */
    interface Common {
        /**
         * 用户主动取消
         */
        String FAIL_USER_ABORT_CODE = STD_CODE_PREFIX + "00" + "00";
        /**
         * 网络错误
         */
        String FAIL_NETWORK_ERROR= STD_CODE_PREFIX + "00" + "02";
        /**
         * HTTP请求错误
         */
        String FAIL_NETWORK_HTTP_ERROR = STD_CODE_PREFIX + "00" + "03";
        /**
         * 服务器响应错误
         */
        String FAIL_SERVER_RESPONSE_ERROR = STD_CODE_PREFIX + "00" + "04";
        /**
         * 服务器响应错误 带服务端返回的error_code
         */
        String FAIL_ERROR_CODE = STD_CODE_PREFIX + "00" + "08";
        /**
         * 对安全通道打点时, 显示网络错误
         */
        String FAIL_NETWORK_ERROR_SEC_CHANNEL = STD_CODE_PREFIX + "00" + "11";
        /**
         * 服务端签名错误
         */
        String FAIL_ERROR_SERVER_SIGN = STD_CODE_PREFIX + "00" + "06";
        //crash
        String CRASH_ERROR_CODE= STD_CODE_PREFIX + "00" + "10";


    }

    /**
     * Module segment "01". Segments here mix digits, lowercase letters and uppercase letters, and
     * String.equals is case-sensitive. So FAIL_WBFACE_11000 ("FC01a2") and
     * FAIL_STID_E_CALL_API_IN_WRONG_STATE ("FC01A2") are distinct codes, while a case-insensitive
     * match such as equalsIgnoreCase would treat them as one.
     */
    interface Face {
        /**
         * 未知错误
         */
        String UNKNOWN = STD_CODE_PREFIX + "01" + "01";
        /**
         * 摄像头权限拒绝
         */
        String FAIL_WBFACE_NO_PERMISSION_CAMERA = STD_CODE_PREFIX + "01" + "a1";
        /**
         * 权限拒绝，存储权限等
         */
        String FAIL_BANK_CARD_ERROR_PERMISSIONS = STD_CODE_PREFIX + "01" + "05";
        /**
         * 权限拒绝，存储权限等
         */
        String FAIL_ERROR_PERMISSIONS = STD_CODE_PREFIX + "01" + "02";
        /**
         * 系统错误
         */
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "01" + "03";
        /**
         * 系统错误
         */
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "01" + "04";

        /**
         * The number in each FAIL_WBFACE_ name is not the code's value; the value is FC01 plus the
         * listed segment, e.g. FAIL_WBFACE_INIT yields "FC01a0" and FAIL_WBFACE_11000 yields
         * "FC01a2".
         */
        String FAIL_WBFACE_INIT = STD_CODE_PREFIX + "01" + "a0";
        String FAIL_WBFACE_H5 = STD_CODE_PREFIX + "01" + "d8";
        String FAIL_WBFACE_11000 = STD_CODE_PREFIX + "01" + "a2"; //传参错误 appId
        String FAIL_WBFACE_11001 = STD_CODE_PREFIX + "01" + "a3"; //传参错误 card_name/card_no
        String FAIL_WBFACE_11002 = STD_CODE_PREFIX + "01" + "a4"; //传参错误 appId关联错误
        String FAIL_WBFACE_11003 = STD_CODE_PREFIX + "01" + "a5"; //传参错误 验签失败 设备时间错误
        String FAIL_WBFACE_11004 = STD_CODE_PREFIX + "01" + "a6"; //传参错误 业务错误：订单号重复、订单号过长（最长32位）
        String FAIL_WBFACE_11005 = STD_CODE_PREFIX + "01" + "a7"; //传参错误 该appId设备需要开启帐号权限
        String FAIL_WBFACE_11006 = STD_CODE_PREFIX + "01" + "a8"; //传参错误 用户姓名错误
        String FAIL_WBFACE_11007 = STD_CODE_PREFIX + "01" + "a9"; //传参错误 用户身份错误
        /**
         * Lowercase segments run a2 to a9, then b0 to b9, then c0 to c7, while FAIL_WBFACE_H5 sits
         * apart at d8. A new code must be checked against every segment already used in Face, in
         * both cases.
         */
        String FAIL_WBFACE_21100 = STD_CODE_PREFIX + "01" + "b0"; //系统服务错误
        String FAIL_WBFACE_21200 = STD_CODE_PREFIX + "01" + "b1"; //系统服务错误
        String FAIL_WBFACE_31100 = STD_CODE_PREFIX + "01" + "b2"; //开发者配置错误
        String FAIL_WBFACE_31200 = STD_CODE_PREFIX + "01" + "b3"; //开发者配置错误
        String FAIL_WBFACE_41001 = STD_CODE_PREFIX + "01" + "b4"; //用户操作异常 超时
        String FAIL_WBFACE_41002 = STD_CODE_PREFIX + "01" + "b5"; //用户操作异常 取消
        String FAIL_WBFACE_41003 = STD_CODE_PREFIX + "01" + "b6"; //用户操作异常 姓名校验失败
        String FAIL_WBFACE_41004 = STD_CODE_PREFIX + "01" + "b7"; //用户操作异常 身份证校验失败
        String FAIL_WBFACE_41005 = STD_CODE_PREFIX + "01" + "b8"; //用户操作异常 银行校验失败
        String FAIL_WBFACE_41006 = STD_CODE_PREFIX + "01" + "b9"; //用户操作异常 比对失败
        String FAIL_WBFACE_41007 = STD_CODE_PREFIX + "01" + "c0"; //用户操作异常 人眼判活失败
        String FAIL_WBFACE_41008 = STD_CODE_PREFIX + "01" + "c1"; //用户操作异常 网络错误
        String FAIL_WBFACE_41009 = STD_CODE_PREFIX + "01" + "c2"; //用户操作异常 帐号异常
        String FAIL_WBFACE_41010 = STD_CODE_PREFIX + "01" + "c3"; //用户操作异常 活体检测失败
        String FAIL_WBFACE_41011 = STD_CODE_PREFIX + "01" + "c4"; //用户操作异常 活体检测失败 重试超限
        String FAIL_WBFACE_41012 = STD_CODE_PREFIX + "01" + "c5"; //用户操作异常 APP切后台
        String FAIL_WBFACE_51100 = STD_CODE_PREFIX + "01" + "c6";
        String FAIL_WBFACE_51200 = STD_CODE_PREFIX + "01" + "c7";

        /**
         * STID sdk报错
         */
        String FAIL_STID_E_CALL_API_IN_WRONG_STATE = STD_CODE_PREFIX + "01" + "A2"; //用户操作异常 同步错误-调用api状态错误
        /**
         * Segments in the STID group are not in declaration order: the first constant takes A2,
         * this one A1 and the next A0. A new code therefore has to be checked against the whole
         * group rather than given the value after the last one declared.
         */
        String FAIL_STID_E_LICENSE_FILE_NOT_FOUND = STD_CODE_PREFIX + "01" + "A1"; // License读取失败
        String FAIL_STID_E_DETECTION_MODEL_FILE_NOT_FOUND = STD_CODE_PREFIX + "01" + "A0"; //检测模型读取失败
        String FAIL_STID_E_LICENSE_INVALID = STD_CODE_PREFIX + "01" + "A3"; // License不合法
        String FAIL_STID_E_MODEL_INVALID = STD_CODE_PREFIX + "01" + "A4"; //模型校验失败
        String FAIL_STID_E_LICENSE_BUNDLE_ID_INVALID = STD_CODE_PREFIX + "01" + "A5"; //包名不一致
        String FAIL_STID_E_LICENSE_EXPIRE = STD_CODE_PREFIX + "01" + "A6"; //License到期
        String FAIL_STID_E_LICENSE_VERSION_MISMATCH = STD_CODE_PREFIX + "01" + "A7"; //商业授权不支持
        String FAIL_STID_E_LICENSE_PLATFORM_NOT_SUPPORTED = STD_CODE_PREFIX + "01" + "A8"; //License无权限
        String FAIL_STID_E_MODEL_FILE_NOT_FOUND = STD_CODE_PREFIX + "01" + "A9";//模型文件缺失
        /**
         * The four model-file constants (A9, AA, AB, AC) share one description but are separate
         * codes, so the segment alone tells a caller which named model file was reported.
         */
        String FAIL_STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND = STD_CODE_PREFIX + "01" + "AA";//模型文件缺失
        String FAIL_STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND = STD_CODE_PREFIX + "01" + "AB";//模型文件缺失
        String FAIL_STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND = STD_CODE_PREFIX + "01" + "AC";//模型文件缺失
        String FAIL_STID_E_API_KEY_INVALID = STD_CODE_PREFIX + "01" + "AD"; //api key不合法
        String FAIL_STID_E_MODEL_EXPIRE = STD_CODE_PREFIX + "01" + "AE"; //算法库版本过期
        /**
         * After A9 the second character continues with letters (AA onward), so segments in this
         * group cannot be parsed as decimal numbers, and some, such as AG, are not hexadecimal
         * either.
         */
        String FAIL_STID_E_TIMEOUT = STD_CODE_PREFIX + "01" + "AF";//操作超时,当鉴权式云端鉴权并且网络连接异常时会返回此异常
        String FAIL_STID_E_SERVER_ACCESS = STD_CODE_PREFIX + "01" + "AG";//云端接口返回错误 当鉴权模式设置为云端鉴权时可能发生的异常，请检查网络连接
        String FAIL_STID_E_CHECK_CONFIG_FAIL = STD_CODE_PREFIX + "01" + "AH";//配置检查失败
        String FAIL_STID_E_NOFACE_DETECTED = STD_CODE_PREFIX + "01" + "AI"; //未检测到人脸
        String FAIL_STID_E_FACE_COVERED = STD_CODE_PREFIX + "01" + "AJ"; //遮档人脸，请避免人脸遮挡
        String FAIL_STID_E_DETECT_FAIL = STD_CODE_PREFIX + "01" + "AK"; //云端接口返回错误 当鉴权模式设置为云端鉴权时可能发生的异常，请检查网络连接
        String FAIL_STID_E_HACK = STD_CODE_PREFIX + "01" + "AL"; //设备环境异常，禁止使用模拟设备或已Root或已Jailbreak的设备
        String FAIL_STID_E_SERVER_TIMEOUT = STD_CODE_PREFIX + "01" + "AM";//网络超时 当鉴权模式设置为云端鉴权时可能发生的异常，请检查网络连接
        String FAIL_STID_E_SERVER_DETECT_FAIL = STD_CODE_PREFIX + "01" + "AN";//网络异常 请检查网络连接
        String FAIL_STID_E_CAPABILITY_NOT_SUPPORTED = STD_CODE_PREFIX + "01" + "AP"; //商业授权能力不支持
        String FAIL_STID_E_INVALID_ARGUMENTS = STD_CODE_PREFIX + "01" + "AQ"; //参数错误
    }

    /**
     * Module segment "02": FAIL_ERROR_PARAM01 is FC0202 and FAIL_ERROR_PARAM02 is FC0203.
     */
    interface AbroadPay {
        //用户的身份信息缺失，拒绝提供服务
        String FAIL_ERROR_PARAM01 = STD_CODE_PREFIX + "02" + "02";
        //未登陆
        String FAIL_ERROR_PARAM02 = STD_CODE_PREFIX + "02" + "03";
    }

    /**
     * Module segment "03"; its single code is FC0302.
     */
    interface Base {
        /**
         * 免密开关判断错误
         */
        String FAIL_SDK_ERROR_CODE = STD_CODE_PREFIX + "03" + "02";
    }

    /**
     * Module segment "05". The name FAIL_SDK_ERROR_CODE_01 recurs across modules, so
     * Card.FAIL_SDK_ERROR_CODE_01 is FC0502 while Cphone.FAIL_SDK_ERROR_CODE_01 is FC0602.
     */
    interface Card {
        /**
         * 用户信息错误
         */
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "05" + "02";
        /**
         * 网络错误
         */
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "05" + "03";
        /**
         * 拍照错误
         */
        String FAIL_SDK_ERROR_CODE_03 = STD_CODE_PREFIX + "05" + "04";
    }

    /**
     * Module segment "06", codes FC0602 to FC0604.
     */
    interface Cphone {
        /**
         * 新建账号错误
         */
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "06" + "02";
        /**
         * 获取大额用户访问Token错误
         */
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "06" + "03";
        /**
         * 充值错误
         */
        String FAIL_SDK_ERROR_CODE_03 = STD_CODE_PREFIX + "06" + "04";
    }

    /**
     * Module segment "07". The server-response code takes the highest segment, 06, while the four
     * protocol codes fill 02 through 05.
     */
    interface Autopay {
        /**
         * 服務端請求错误
         */
        String FAIL_SERVER_RESPONSE_ERROR = STD_CODE_PREFIX + "07" + "06";
        /**
         * These four protocol codes carry no description, so only their names distinguish the
         * states they report: FC0702, FC0703, FC0704, FC0705.
         */
        String FAIL_ERROR_PROTOCOL_INVALID = STD_CODE_PREFIX + "07" + "02";
        String FAIL_ERROR_PROTOCOL_SIGNED = STD_CODE_PREFIX + "07" + "03";
        String FAIL_ERROR_PROTOCOL_CLOSED = STD_CODE_PREFIX + "07" + "04";
        String FAIL_ERROR_PROTOCOL_EXPIRED = STD_CODE_PREFIX + "07" + "05";

    }


    interface DarkSupport {
    }

    /**
     * Module segment "09". Sdk declares the same field names (FAIL_SERVER_RESPONSE_ERROR,
     * FAIL_ERROR_PARAM), but here the values are FC0902 and FC0904 rather than FC1502 and FC1503.
     */
    interface H5Router {
        //服務端請求错误
        String FAIL_SERVER_RESPONSE_ERROR = STD_CODE_PREFIX + "09" + "02";
        //無支持的支付方式
        String FAIL_SDK_ERROR_CODE = STD_CODE_PREFIX + "09" + "03";
        //參數不合法
        String FAIL_ERROR_PARAM = STD_CODE_PREFIX + "09" + "04";

    }

    interface BasePay {
    }

    /**
     * Module segment "10". FAIL_SERVER_RESPONSE_ERROR (04) sits between FAIL_SDK_ERROR_CODE_02
     * (03) and FAIL_SDK_ERROR_CODE_03 (05). As a result, the numeric suffix in a name here does
     * not match its segment.
     */
    interface Pay {
        /**
         * 发起支付错误
         */
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "10" + "02";
        /**
         * 支付密码错误次数过多，账户锁定
         */
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "10" + "03";
        /**
         * 服務端請求错误
         */
        String FAIL_SERVER_RESPONSE_ERROR = STD_CODE_PREFIX + "10" + "04";
        /**
         * 余额不足，暂时需要接入方自行处理
         */
        String FAIL_SDK_ERROR_CODE_03 = STD_CODE_PREFIX + "10" + "05";
        /**
         * 用户未同意弹窗,暂时需要接入方自行处理
         */
        String FAIL_SDK_ERROR_CODE_04 = STD_CODE_PREFIX + "10" + "06";
    }

    interface Prepay {
    }


    /**
     * Module segment "12", codes FC1202 to FC1204.
     */
    interface Psw {
        /**
         * 账户锁定
         */
        String FAIL_PSW_ERROR_LOCK = STD_CODE_PREFIX + "12" + "02";

        /**
         * 服務端請求错误
         */
        String FAIL_SERVER_RESPONSE_ERROR = STD_CODE_PREFIX + "12" + "03";

        /**
         * SDK其他错误
         */
        String FAIL_SDK_ERROR_CODE = STD_CODE_PREFIX + "12" + "04";

    }

    interface Risk {
        //各种风控相关
    }

    /**
     * Module segment "14". Here each name suffix is one below its segment: FAIL_SDK_ERROR_CODE_01
     * is FC1402 and FAIL_SDK_ERROR_CODE_03 is FC1404.
     */
    interface Rsa {
        /**
         * del cache失败
         */
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "14" + "02";
        /**
         * type类型不支持
         */
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "14" + "03";
        /**
         * 快捷rsa获取失败
         */
        String FAIL_SDK_ERROR_CODE_03 = STD_CODE_PREFIX + "14" + "04";

    }

    interface Sdk {
        /**
         * 服務端請求错误
         */
        String FAIL_SERVER_RESPONSE_ERROR =STD_CODE_PREFIX + "15" + "02";

        /**
         * 參數不合法
         */
        String FAIL_ERROR_PARAM = STD_CODE_PREFIX + "15" + "03";

    }

    /**
     * Module segment "16", the largest group. Its segments are assigned out of order and mixed
     * with letters. The FAIL_ERROR_CODE_ series takes a0, a1, then 37 to 40 and 42, while
     * FAIL_URS_INIT_01 takes 41 between them and FAIL_ERROR_PARAM takes 03.
     */
    interface SwitchAccount {
        String FAIL_ERROR_CODE_01 = STD_CODE_PREFIX + "16" + "a0";
        String FAIL_ERROR_CODE_02 = STD_CODE_PREFIX + "16" + "a1";
        String FAIL_ERROR_CODE_03 = STD_CODE_PREFIX + "16" + "37";
        String FAIL_ERROR_CODE_04 = STD_CODE_PREFIX + "16" + "38";
        String FAIL_ERROR_CODE_05 = STD_CODE_PREFIX + "16" + "39";
        String FAIL_ERROR_CODE_06 = STD_CODE_PREFIX + "16" + "40";
        String FAIL_ERROR_CODE_07 = STD_CODE_PREFIX + "16" + "42";

        /**
         * URS错误
         */
        String FAIL_URS_INIT_01 = STD_CODE_PREFIX + "16" + "41";
        //login_command参数错误
        String FAIL_ERROR_PARAM = STD_CODE_PREFIX + "16" + "03";

        /**
         * The number in each FAIL_URS_Login_ name is not its segment. Segments from 04 upward are
         * handed out in turn, e.g. FAIL_URS_Login_400 is FC1604 and FAIL_URS_Login_401 is FC1605.
         */
        String FAIL_URS_Login_400 = STD_CODE_PREFIX + "16" + "04";
        String FAIL_URS_Login_401 = STD_CODE_PREFIX + "16" + "05";
        String FAIL_URS_Login_402 = STD_CODE_PREFIX + "16" + "06";
        String FAIL_URS_Login_412 = STD_CODE_PREFIX + "16" + "07";
        String FAIL_URS_Login_413 = STD_CODE_PREFIX + "16" + "08";
        String FAIL_URS_Login_414 = STD_CODE_PREFIX + "16" + "09";
        String FAIL_URS_Login_415 = STD_CODE_PREFIX + "16" + "10";
        String FAIL_URS_Login_416 = STD_CODE_PREFIX + "16" + "11";

        String FAIL_URS_Login_417 = STD_CODE_PREFIX + "16" + "12";
        String FAIL_URS_Login_418 = STD_CODE_PREFIX + "16" + "13";

        String FAIL_URS_Login_419 = STD_CODE_PREFIX + "16" + "14";
        /**
         * Declaration order and segment order diverge here: FAIL_URS_Login_500 takes 20, although
         * it is declared before FAIL_URS_Login_420 through FAIL_URS_Login_460, which take 15 to
         * 19.
         */
        String FAIL_URS_Login_500 = STD_CODE_PREFIX + "16" + "20";

        String FAIL_URS_Login_420 = STD_CODE_PREFIX + "16" + "15";
        String FAIL_URS_Login_422 = STD_CODE_PREFIX + "16" + "16";
        String FAIL_URS_Login_423 = STD_CODE_PREFIX + "16" + "17";
        String FAIL_URS_Login_427 = STD_CODE_PREFIX + "16" + "18";

        String FAIL_URS_Login_460 = STD_CODE_PREFIX + "16" + "19";

        String FAIL_URS_Login_503 = STD_CODE_PREFIX + "16" + "21";
        String FAIL_URS_Login_601 = STD_CODE_PREFIX + "16" + "22";
        String FAIL_URS_Login_602 = STD_CODE_PREFIX + "16" + "23";
        String FAIL_URS_Login_605 = STD_CODE_PREFIX + "16" + "24";
        String FAIL_URS_Login_609 = STD_CODE_PREFIX + "16" + "25";
        String FAIL_URS_Login_635 = STD_CODE_PREFIX + "16" + "26";
        String FAIL_URS_Login_4301 = STD_CODE_PREFIX + "16" + "27";
        String FAIL_URS_Login_4302 = STD_CODE_PREFIX + "16" + "28";
        String FAIL_URS_Login_4401 = STD_CODE_PREFIX + "16" + "29";
        /**
         * The six-digit names also break order: the four 4604xx codes take 33 to 36, while the
         * three 4124xx codes declared after them take 30 to 32.
         */
        String FAIL_URS_Login_460416 = STD_CODE_PREFIX + "16" + "33";
        String FAIL_URS_Login_460417 = STD_CODE_PREFIX + "16" + "34";
        String FAIL_URS_Login_460418 = STD_CODE_PREFIX + "16" + "35";
        String FAIL_URS_Login_460419 = STD_CODE_PREFIX + "16" + "36";
        String FAIL_URS_Login_412414 = STD_CODE_PREFIX + "16" + "30";
        String FAIL_URS_Login_412415 = STD_CODE_PREFIX + "16" + "31";
        String FAIL_URS_Login_412417 = STD_CODE_PREFIX + "16" + "32";
    }

    /**
     * Module segment "17"; its single code is FC1702.
     */
    interface Transport {
        String FAIL_SDK_ERROR_CODE = STD_CODE_PREFIX + "17" + "02";
    }


    /**
     * Module segment "18", codes FC1802 to FC1804. The names mirror AbroadPay, but the values
     * differ, e.g. FAIL_ERROR_PARAM02 is FC1803 here and FC0203 there.
     */
    interface UniversalPay {
        String FAIL_ERROR_PARAM01 = STD_CODE_PREFIX + "18" + "02";
        //未登陆
        String FAIL_ERROR_PARAM02 = STD_CODE_PREFIX + "18" + "03";
        String FAIL_ERROR_PARAM03 = STD_CODE_PREFIX + "18" + "04";

    }

    /**
     * Module segment "19". The PARAM codes take 04 and 05 and the SDK codes take 02 and 03, so
     * declaration order is not segment order.
     */
    interface Wallet {
        String FAIL_ERROR_PARAM_01 = STD_CODE_PREFIX + "19" + "04";
        String FAIL_ERROR_PARAM_02 = STD_CODE_PREFIX + "19" + "05";
        //SDK内部错误
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "19" + "02";
        //系统品牌不支持，要求版本过低
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "19" + "03";
    }

    /**
     * Module segment "20": FAIL_ERROR_PARAM_01 is FC2004, and the SDK codes are FC2002 and FC2003.
     */
    interface Popo {
        String FAIL_ERROR_PARAM_01 = STD_CODE_PREFIX + "20" + "04";
        //SDK内部错误
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "20" + "02";
        //系统版本过低
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "20" + "03";
    }

    /**
     * Module segment "21". Numbering here starts at 01, giving FC2101 and FC2102.
     */
    interface Dcep {
        //未安装钱包
        String FAIL_SDK_DCEP_NOT_INSTALLED = STD_CODE_PREFIX + "21" + "01";
        //DCEP支付中
        String FAIL_SDK_DCEP_OPENING = STD_CODE_PREFIX + "21" + "02";
    }


    /**
     * Module segment "22". Name suffix and segment match one to one here, so
     * FAIL_SDK_ERROR_CODE_05 is FC2205.
     */
    interface PasswdFreePay {
        // 未知错误
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "22" + "01";
        // 服务器繁忙
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "22" + "02";
        // 系统错误
        String FAIL_SDK_ERROR_CODE_03 = STD_CODE_PREFIX + "22" + "03";
        // 客户端相关报错 --- 生命周期
        String FAIL_SDK_ERROR_CODE_04 = STD_CODE_PREFIX + "22" + "04";
        // 生物特征支付初始化-参数错误
        String FAIL_SDK_ERROR_CODE_05 = STD_CODE_PREFIX + "22" + "05";
        // 强加密 密钥初始化失败
        String FAIL_SDK_ERROR_CODE_06 = STD_CODE_PREFIX + "22" + "06";
        // 强加密 密钥失效
        String FAIL_SDK_ERROR_CODE_07 = STD_CODE_PREFIX + "22" + "07";
    }


    /**
     * Module segment "23", with suffix matching segment as in PasswdFreePay:
     * FAIL_SDK_ERROR_CODE_08 is FC2308. Its cancel code FAIL_SDK_ERROR_CODE_06 (FC2306) is a
     * different string from Common.FAIL_USER_ABORT_CODE (FC0000), so a check for one does not
     * match the other.
     */
    interface AutoRenewal {
        // 未知报错
        String FAIL_SDK_ERROR_CODE_01 = STD_CODE_PREFIX + "23" + "01";
        // 参数错误
        String FAIL_SDK_ERROR_CODE_02 = STD_CODE_PREFIX + "23" + "02";
        // 服务器繁忙
        String FAIL_SDK_ERROR_CODE_03 = STD_CODE_PREFIX + "23" + "03";
        // 生物特征支付打开失败（硬件打开失败，其他原因导致的打开失败）
        String FAIL_SDK_ERROR_CODE_04 = STD_CODE_PREFIX + "23" + "04";
        // 强加密 生物特征打开失败
        String FAIL_SDK_ERROR_CODE_05 = STD_CODE_PREFIX + "23" + "05";
        // 取消
        String FAIL_SDK_ERROR_CODE_06 = STD_CODE_PREFIX + "23" + "06";
        // 签约结果未知
        String FAIL_SDK_ERROR_CODE_07 = STD_CODE_PREFIX + "23" + "07";
        // 生物特征初始化错误
        String FAIL_SDK_ERROR_CODE_08 = STD_CODE_PREFIX + "23" + "08";

    }

}
