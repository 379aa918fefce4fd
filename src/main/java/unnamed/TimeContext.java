/*
 * Holds one shared Calendar, made at class load for the default time zone and locale.
 */
package unnamed;

import java.util.Calendar;

final class TimeContext {

    static final Calendar calendar = Calendar.getInstance();
}
