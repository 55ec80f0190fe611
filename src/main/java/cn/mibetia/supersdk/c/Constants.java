/*
 * Groups constant values by topic in nested static final classes. The topics are state and
 * preference keys, float-window layout and delays, modes and stages, storage paths, version
 * numbers, type codes and request defaults. Every value is a compile-time constant except the four
 * Paths directories, which read the external storage root when Paths is first loaded.
 */
package cn.mibetia.supersdk.c;

import android.os.Environment;

public class Constants {

    public static final class StateKeys {

        public static final String INIT_SUCCESS_KEY = "SUPER_IS_INIT_SUCCESS";
        public static final String FCM_STATE_KEY = "SUPER_FCM_STATE";
    }

    public static final class FloatWindow {

        /**
         * On the 0 to 1 alpha scale Android views use, 0.6 means 60 percent opacity.
         */
        public static final float ALPHA = 0.6f;
        /**
         * LONG_DELAY (6000) is twice MEDIUM_DELAY (3000) and twenty times SHORT_DELAY (300).
         */
        public static final int LONG_DELAY = 6000;

        /**
         * Two anchor sides: 0 for left, 1 for right.
         */
        public static final int ANCHOR_LEFT = 0;
        public static final int ANCHOR_RIGHT = 1;

        /**
         * -1 lies outside any real size or on-screen coordinate, so it can mark a value that has
         * not been set yet.
         */
        public static final int DEFAULT_X = -1; // 默认显示位置X
        public static final int DEFAULT_Y = -1; // 默认显示位置Y
        public static final int DEFAULT_SIZE = -1; // 默认大小

        /**
         * Key names for storing the X and Y place values.
         */
        public static final String PLACE_X_KEY = "float_place_x";
        public static final String PLACE_Y_KEY = "float_place_y";
        public static final int MEDIUM_DELAY = 3000;
        public static final int SHORT_DELAY = 300;
    }

    /**
     * ModeFlags below defines the same 1 and 2; this group adds NONE as 0.
     */
    public static final class ModeTypes {
        public static final int NONE = 0;
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
    }

    /**
     * Codes run 0 to 4 in the order idle, start, running, done, error.
     */
    public static final class StageCodes {
        public static final int STAGE_IDLE = 0;
        public static final int STAGE_START = 1;
        public static final int STAGE_RUNNING = 2;
        public static final int STAGE_DONE = 3;
        public static final int STAGE_ERROR = 4;
    }

    /**
     * All but FLOAT_HW_STATUS_KEY and MAIN_ACTIVITY_EXTRA_KEY share one common prefix.
     */
    public static final class ExtraKeys {

        public static final String FLOAT_HW_STATUS_KEY = "FLOAT_HW_STATUS";
        public static final String WELCOME_UID_KEY = "EWAN_SUPERSDK_WELCOME_UID";
        public static final String WELCOME_TIMES_KEY = "EWAN_SUPERSDK_WELCOME_TIMES";
        public static final String SHOW_INIT_LOADING_KEY = "EWAN_SUPERSDK_SHOW_INIT_LOADING";
        public static final String SHOW_INIT_FAIL_KEY = "EWAN_SUPERSDK_SHOW_INIT_FAIL";
        public static final String ALLOW_DUPLICATED_ORDER_KEY = "EWAN_SUPERSDK_ALLOW_DUPLICATED_ORDER";
        public static final String SCREEN_ORIENTATION_KEY = "EWAN_SUPERSDK_SCREENORIENTATION";
        public static final String REQUEST_READ_PHONE_STATE_KEY = "EWAN_SUPERSDK_REQUEST_READ_PHONE_STATE";
        public static final String SHOW_INIT_PERMISSION_KEY = "EWAN_SUPERSDK_SHOW_INIT_PERMISSION";
        public static final String INIT_DELAY_KEY = "EWAN_SUPERSDK_INIT_DELAY";
        public static final String CLEAR_WHEN_EXIT_KEY = "EWAN_SUPERSDK_CLEAR_WHEN_EXIT";
        /**
         * Its string differs from PrefKeys.MAIN_ACTIVITY_NAME_KEY, so the two keys are not
         * interchangeable.
         */
        public static final String MAIN_ACTIVITY_EXTRA_KEY = "EWAN_MAIN_ACTIVITY_NAME";
        public static final String FETCH_ID_BY_REFLECTION_KEY = "EWAN_SUPERSDK_FETCH_ID_BY_REFLECTION";
    }

    /**
     * Two names end in _PREF and the rest in _KEY.
     */
    public static final class PrefKeys {

        public static final String ACTIVATION_PREF = "SuperSdkActivation";

        public static final String LINK_ID_KEY = "link_id";
        public static final String ORDER_KEY = "order";
        public static final String INIT_URL_INDEX_KEY = "init_url_index";
        public static final String NOTICE_INIT_COUNT_KEY = "notice_init_count";

        public static final String NOTICE_LOGIN_COUNT_KEY = "notice_login_count";

        public static final String LAST_OPEN_ID_KEY = "last_open_id";
        public static final String RESTORE_TEMP_DATA_KEY = "restore_temp_data";
        public static final String CORE_DATA_PREF = "core_data";
        public static final String MAIN_ACTIVITY_NAME_KEY = "MainActivityName";
    }

    public static final class OrientationModes {
        /**
         * These equal Android's Configuration.ORIENTATION_LANDSCAPE (2) and ORIENTATION_PORTRAIT
         * (1).
         */
        public static final int ORIENTATION_LANDSCAPE = 2;
        public static final int ORIENTATION_PORTRAIT = 1;
    }

    public static final class Paths {

        /**
         * Relative paths: three sit under one shared folder, and PACKET_ID_FILE has no folder.
         */
        public static final String APP_ID_FILE = "ewansupersdk/ewan_appid.txt";
        public static final String SIGN_KEY_FILE = "ewansupersdk/ewan_signkey.txt";
        public static final String DEBUG_MODEL_FILE = "ewansupersdk/ewan_debugmodel.txt";
        public static final String PACKET_ID_FILE = "cw_packetid.txt";

        /**
         * These fields are not compile-time constants, so they are set in declaration order when
         * Paths loads. DOWNLOAD_DIR reads SUPERSDK_DIR, so if it were declared first it would see
         * null and become "nulldown/". Each value ends in a slash so a file name can be appended
         * directly.
         */
        public static final String SUPERSDK_DIR = Environment.getExternalStorageDirectory().getPath() + "/supersdk/";
        public static final String PAY_DIR = Environment.getExternalStorageDirectory().getPath() + "/ewansupersdkv200/Pay/";
        public static final String DOWNLOAD_DIR = Paths.SUPERSDK_DIR + "down/";
        public static final String NETWORK_LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/changwan/networklogs/";
    }

    public static final class LevelValues {

        /**
         * FIRST_LEVEL and SECOND_LEVEL are both 5; only BASE_LEVEL (1) and THIRD_LEVEL (7) differ.
         */
        public static final int BASE_LEVEL = 1;
        public static final int THIRD_LEVEL = 7;
        public static final int SECOND_LEVEL = 5;
        public static final int FIRST_LEVEL = 5;
    }

    public static final class Version {

        /**
         * CODE 429 is NAME 4.2.9 with the dots removed.
         */
        public static final String NAME = "4.2.9";
        public static final String BUILD_TIME = "202003101119";
        public static final int CODE = 429;
    }

    public static final class Codes {

        /**
         * TYPE and STATE values overlap, for example TYPE_PRIMARY and STATE_LOADING are both 1, so
         * the meaning of a value depends on which group it came from.
         */
        public static final int TYPE_PRIMARY = 1;
        public static final int TYPE_SECONDARY = 2;
        public static final int TYPE_TERTIARY = 3;
        public static final int STATE_LOADING = 1;
        public static final int STATE_FAILED = 2;
        public static final int NONE = 0;
    }

    public static final class ModeFlags {
        public static final int MODE_FIRST = 1;
        public static final int MODE_SECOND = 2;
    }

    public static final class Defaults {

        public static final String CHARSET_UTF8 = "UTF-8";
        /**
         * Lowercase "get", compared or sent exactly as written.
         */
        public static final String METHOD_GET = "get";
        /**
         * A fully qualified class name, the form that Class.forName accepts.
         */
        public static final String THIRD_SDK_CLASS = "cn.mibetia.supersdk.channel.SuperThirdSdk";
        /**
         * READ_RETRIES, CONNECT_RETRIES and MAX_RETRY are all 3.
         */
        public static final int READ_RETRIES = 3;
        public static final int CONNECT_RETRIES = 3;
        /**
         * A bare host name with no scheme or path.
         */
        public static final String PROBE_HOST = "www.baidu.com";
        public static final int PAGE_SIZE = 100;
        public static final int MAX_RETRY = 3;
        public static final String OAID_KEY = "OAID";
        /**
         * A static final false constant, so javac drops the body of any if block that tests it.
         */
        public static final boolean DEBUG_ENABLED = false;
    }
}
