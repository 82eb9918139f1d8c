/*
 * Converts one android.telephony.SignalStrength reading into a level from 0 (none or unknown) to 4
 * (great). Each instance wraps a single reading through a package-private constructor. GSM uses
 * ASU thresholds. CDMA and EVDO each grade two measurements and keep the lower grade. getLevel
 * combines the per-technology results, and the LTE level is computed from fixed values.
 */
package com.zenbeza.global;

import android.telephony.SignalStrength;

import com.zenbeza.tracer.Tracer;

public class SignalStrengthUtil {

	private static final String THIS_FILE = "SignalStrengthUtil";

	public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;

	public static final int SIGNAL_STRENGTH_POOR = 1;

	public static final int SIGNAL_STRENGTH_MODERATE = 2;

	public static final int SIGNAL_STRENGTH_GOOD = 3;

	public static final int SIGNAL_STRENGTH_GREAT = 4;

	/**
	 * Indexed by level, so SIGNAL_STRENGTH_NAMES[level] names any value from 0 to 4.
	 */
	public static final String[] SIGNAL_STRENGTH_NAMES = { "none", "poor",
			"moderate", "good", "great" };

	private SignalStrength mSignalStrength = null;

	SignalStrengthUtil(SignalStrength mSignalStrength) {
		this.mSignalStrength = mSignalStrength;
	}

	/**
	 * Because getLteLevel always returns 2, the GSM branch returns 2 and never reaches getGsmLevel
	 * here.
	 */
	public int getLevel() {
		int level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		if (mSignalStrength.isGsm()) {
			level = getLteLevel();
			if (level == SIGNAL_STRENGTH_NONE_OR_UNKNOWN) {
				level = getGsmLevel();
			}
		} else {
			level = getCdmaLevel();
			int evdoLevel = getEvdoLevel();
			// EVDO replaces CDMA when the EVDO level is known and the CDMA level is unknown or not
			// lower. Example: CDMA 3 and EVDO 2 give 2.
			if ((evdoLevel != SIGNAL_STRENGTH_NONE_OR_UNKNOWN)
					&& ((level == SIGNAL_STRENGTH_NONE_OR_UNKNOWN) || (level >= evdoLevel))) {
				level = evdoLevel;
			}
		}
		Tracer.d(THIS_FILE, "getLevel=" + level);
		return level;
	}

	public int getGsmLevel() {
		int asu = mSignalStrength.getGsmSignalStrength();
		int level = 0;
		// ASU 99 is Android's value for unknown. Example: ASU 10 falls in the 8 to 12 band, giving
		// GOOD (3).
		if ((asu <= 2) || (asu == 99))
			level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		else if (asu >= 13) {
			level = SIGNAL_STRENGTH_GREAT;
		} else if (asu >= 8) {
			level = SIGNAL_STRENGTH_GOOD;
		} else if (asu >= 5) {
			level = SIGNAL_STRENGTH_MODERATE;
		} else {
			level = SIGNAL_STRENGTH_POOR;
		}

		Tracer.d(THIS_FILE, "getGsmLevel=" + level + ", asu:" + asu);
		return level;
	}

	public int getCdmaLevel() {
		int cdmaDbm = mSignalStrength.getCdmaDbm();
		int cdmaEcio = mSignalStrength.getCdmaEcio();
		int levelDbm = 0;
		int levelEcio = 0;

		if (cdmaDbm >= -75)
			levelDbm = SIGNAL_STRENGTH_GREAT;
		else if (cdmaDbm >= -85)
			levelDbm = SIGNAL_STRENGTH_GOOD;
		else if (cdmaDbm >= -95)
			levelDbm = SIGNAL_STRENGTH_MODERATE;
		else if (cdmaDbm >= -100) {
			levelDbm = SIGNAL_STRENGTH_POOR;
		}

		if (cdmaEcio >= -90)
			levelEcio = SIGNAL_STRENGTH_GREAT;
		else if (cdmaEcio >= -110)
			levelEcio = SIGNAL_STRENGTH_GOOD;
		else if (cdmaEcio >= -130)
			levelEcio = SIGNAL_STRENGTH_MODERATE;
		else if (cdmaEcio >= -150) {
			levelEcio = SIGNAL_STRENGTH_POOR;
		}

		// Keeps the weaker of the two grades. Example: -80 dBm gives GOOD (3) and Ec/Io -120 gives
		// MODERATE (2), so the result is 2. Readings below -100 dBm or below -150 Ec/Io give 0.
		int level = (levelDbm < levelEcio) ? levelDbm : levelEcio;
		Tracer.d(THIS_FILE, "getCdmaLevel=" + level + ", levelDbm:" + levelDbm
				+ ", levelEcio:" + levelEcio);
		return level;
	}

	public int getEvdoLevel() {
		int evdoDbm = mSignalStrength.getEvdoDbm();
		int evdoSnr = mSignalStrength.getEvdoSnr();
		int levelEvdoDbm = 0;
		int levelEvdoSnr = 0;

		if (evdoDbm >= -65)
			levelEvdoDbm = SIGNAL_STRENGTH_GREAT;
		else if (evdoDbm >= -75)
			levelEvdoDbm = SIGNAL_STRENGTH_GOOD;
		else if (evdoDbm >= -90)
			levelEvdoDbm = SIGNAL_STRENGTH_MODERATE;
		else if (evdoDbm >= -105) {
			levelEvdoDbm = SIGNAL_STRENGTH_POOR;
		}

		if (evdoSnr >= 7)
			levelEvdoSnr = SIGNAL_STRENGTH_GREAT;
		else if (evdoSnr >= 5)
			levelEvdoSnr = SIGNAL_STRENGTH_GOOD;
		else if (evdoSnr >= 3)
			levelEvdoSnr = SIGNAL_STRENGTH_MODERATE;
		else if (evdoSnr >= 1) {
			levelEvdoSnr = SIGNAL_STRENGTH_POOR;
		}

		// Example: -70 dBm gives GOOD (3) and an SNR of 8 gives GREAT (4), so the result is 3.
		int level = (levelEvdoDbm < levelEvdoSnr) ? levelEvdoDbm
				: levelEvdoSnr;
		Tracer.d(THIS_FILE, "getEvdoLevel=" + level + ", levelEvdoDbm:"
				+ levelEvdoDbm + ", levelEvdoSnr:" + levelEvdoSnr);
		return level;
	}

	public int getLteLevel() {
		// Fixed values; LTE metrics are not read from the signal strength
		int rsrp = -105;
		int snr = 10;
		int rsrpIconLevel = 2;
		int snrIconLevel = 2;
		Tracer.d(THIS_FILE, "getLTELevel - rsrp:" + rsrp + " snr:" + snr
				+ " rsrpIconLevel:" + rsrpIconLevel + " snrIconLevel:"
				+ snrIconLevel);
		// Both icon levels are fixed at 2, so this always returns MODERATE.
		return (rsrpIconLevel < snrIconLevel) ? rsrpIconLevel : snrIconLevel;
	}
}
