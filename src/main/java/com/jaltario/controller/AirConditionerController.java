/*
 * Builds IR control command strings for air conditioner devices. getControlMessage turns the fan
 * flag, the swing flag and a temperature into single-bit masks, ORs them into one int, and looks
 * that int up in getCode to get a three-digit code from 001 to 060. getOffControlMessage uses code
 * 000 directly. changeCode then shifts the code by the slot suffix at the end of the address, and
 * the header, the code and the 12-character address are joined into the message. The shared
 * instance keeps no changing state, so calls need no order.
 */
package com.jaltario.controller;

import com.jaltario.define.ValuesConfigure;

public class AirConditionerController {

	/**
	 * Holds the shared instance, created lazily; the field is public, so any code can read or
	 * replace it.
	 */
	public static AirConditionerController airConditionerController = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static AirConditionerController getInstance(){
		if(airConditionerController == null){
			airConditionerController = new AirConditionerController();
		}
		return airConditionerController;
	}
	/**
	 * Each mask is a 19-digit binary string with a single 1 bit. Parsed in base 2, the fan masks
	 * are 262144 and 131072 and the swing masks are 65536 and 32768, so they never overlap the
	 * temperature bits.
	 */
	final String FAN_MODE_AUTO = "1000000000000000000";
	final String FAN_MODE_STRONG = "0100000000000000000";
	final String SWING_MODE_AUTO = "0010000000000000000";
	final String SWING_MODE_FAN = "0001000000000000000";
	
	/**
	 * Temperature masks use bits 14 down to 0: TEMP_18 parses to 16384 and TEMP_32 to 1, each a
	 * distinct single bit below the mode bits.
	 */
	final String TEMP_18 = "0000100000000000000";
	final String TEMP_19 = "0000010000000000000";
	final String TEMP_20 = "0000001000000000000";
	final String TEMP_21 = "0000000100000000000";
	final String TEMP_22 = "0000000010000000000";
	final String TEMP_23 = "0000000001000000000";
	final String TEMP_24 = "0000000000100000000";
	final String TEMP_25 = "0000000000010000000";
	final String TEMP_26 = "0000000000001000000";
	final String TEMP_27 = "0000000000000100000";
	final String TEMP_28 = "0000000000000010000";
	final String TEMP_29 = "0000000000000001000";
	final String TEMP_30 = "0000000000000000100";
	final String TEMP_31 = "0000000000000000010";
	final String TEMP_32 = "0000000000000000001";

	/**
	 * Codes 000 to 061 give 62 values per device slot, which matches MAX_CODE_LENGTH. getCode
	 * returns only 001 to 060, or 000 when no case matches.
	 */
	final String CODE_0 = "000";
	final String CODE_1 = "001";
	final String CODE_2	= "002";
	final String CODE_3	= "003";
	final String CODE_4	= "004";
	final String CODE_5	= "005";
	final String CODE_6	= "006";
	final String CODE_7	= "007";
	final String CODE_8	= "008";
	final String CODE_9	= "009";
	final String CODE_10	= "010";
	final String CODE_11	= "011";
	final String CODE_12	= "012";
	final String CODE_13	= "013";
	final String CODE_14	= "014";
	final String CODE_15	= "015";
	final String CODE_16	= "016";
	final String CODE_17	= "017";
	final String CODE_18	= "018";
	final String CODE_19	= "019";
	final String CODE_20	= "020";
	final String CODE_21	= "021";
	final String CODE_22	= "022";
	final String CODE_23	= "023";
	final String CODE_24	= "024";
	final String CODE_25	= "025";
	final String CODE_26	= "026";
	final String CODE_27	= "027";
	final String CODE_28	= "028";
	final String CODE_29	= "029";
	final String CODE_30	= "030";
	final String CODE_31	= "031";
	final String CODE_32	= "032";
	final String CODE_33	= "033";
	final String CODE_34	= "034";
	final String CODE_35	= "035";
	final String CODE_36	= "036";
	final String CODE_37	= "037";
	final String CODE_38	= "038";
	final String CODE_39	= "039";
	final String CODE_40	= "040";
	final String CODE_41	= "041";
	final String CODE_42	= "042";
	final String CODE_43	= "043";
	final String CODE_44	= "044";
	final String CODE_45	= "045";
	final String CODE_46	= "046";
	final String CODE_47	= "047";
	final String CODE_48	= "048";
	final String CODE_49	= "049";
	final String CODE_50	= "050";
	final String CODE_51	= "051";
	final String CODE_52	= "052";
	final String CODE_53	= "053";
	final String CODE_54	= "054";
	final String CODE_55	= "055";
	final String CODE_56	= "056";
	final String CODE_57	= "057";
	final String CODE_58	= "058";
	final String CODE_59	= "059";
	final String CODE_60	= "060";
	final String CODE_ON	= "061";
	
	/**
	 * Offset between slots: slot x keeps 0 to 61, y uses 62 to 123 and z uses 124 to 185.
	 */
	final int MAX_CODE_LENGTH = 62;

	// Shifts the code into the range of the second or third device slot, chosen by the address suffix
	public String changeCode(String oldCode, String deviceAddressEndFlag){
		// A suffix other than x, y or z falls through and returns oldCode unchanged. A non-numeric
		// oldCode makes parseInt throw NumberFormatException, which getControlMessage catches but
		// getOffControlMessage does not.
		String result = oldCode;
		
		if(deviceAddressEndFlag.endsWith("x"))
			return oldCode;
		else if(deviceAddressEndFlag.endsWith("y")){
			int oldCodeInt = Integer.parseInt(oldCode);
			// Example: code 054 on a y address gives 54 + 62 = 116, returned as 116; on a z
			// address the same code gives 178.
			int newCode = oldCodeInt + MAX_CODE_LENGTH;
			result = getStringCode(newCode);
		}
		else if(deviceAddressEndFlag.endsWith("z")){
			int oldCodeInt = Integer.parseInt(oldCode);
			int newCode = oldCodeInt + MAX_CODE_LENGTH + MAX_CODE_LENGTH;
			result = getStringCode(newCode);
		}
		
		return result;
	}
	
	/**
	 * Left-pads with zeros to three digits, so 5 becomes 005 and 42 becomes 042. Values of 100 or
	 * more are used as they are, so 1000 would give four digits.
	 */
	public String getStringCode(int code){
		String result = "";
		if(code < 10)
			result = "00" + code;
		else if(code < 100)
			result = "0" + code;
		else
			result = "" + code;
		
		return result;
	}
	
	/**
	 * Drops exactly one trailing character when the address is longer than 12, so a 13-character
	 * address with its slot suffix becomes the bare 12-character address. Shorter addresses pass
	 * through unchanged.
	 */
	public String getDeviceAddress(String originalAddress){
		int len = originalAddress.length();
		if(len > 12){
			originalAddress = originalAddress.substring(0, len -1);
		}
		return originalAddress;
	}
	
	public String getOffControlMessage(String deviceAddress){
		String result = "";
		String messageHeader = ValuesConfigure.HEADER_SEND_IR_CONTROL;	
		// The suffix must be read before getDeviceAddress strips it; otherwise changeCode would
		// see no x, y or z and always send 000. For a z address the code sent is 124.
		String code = changeCode(CODE_0, deviceAddress);
		deviceAddress = getDeviceAddress(deviceAddress);
		
		result = messageHeader + code + deviceAddress;
		return result;
	}
	
	public String getControlMessage(String deviceAddress, int temperature, boolean isAuto, boolean isStrong){
		String result = "";
		String messageHeader = ValuesConfigure.HEADER_SEND_IR_CONTROL;	

		// Any exception, such as one from a null address, is swallowed, and the method then
		// returns an empty string instead of a message.
		try{
			// isAuto picks between the two fan masks, and isStrong picks between the two swing
			// masks.
			int fanModeInt = isAuto ? Integer.parseInt(FAN_MODE_AUTO, 2) : Integer.parseInt(FAN_MODE_STRONG, 2);
			int swingModeInt = isStrong ? Integer.parseInt(SWING_MODE_AUTO, 2) : Integer.parseInt(SWING_MODE_FAN, 2);
			String tem = getValueOfTemperature(temperature);
			int temInt = Integer.parseInt(tem, 2) ;
			
			// Fan, swing and temperature bits together form the lookup key for the IR code
			int codeInt = fanModeInt | swingModeInt;
			codeInt |= temInt;
			
			// Example: isAuto and isStrong both true with temperature 24 give 262144 | 65536 | 64
			// = 327744, which getCode maps to 054.
			String temp = getCode(codeInt);
			// changeCode reads the suffix from the full address, so cutting the address to 12
			// characters has to come after this call.
			String code = changeCode(temp, deviceAddress);

			if(deviceAddress.length() > 12){
				deviceAddress = deviceAddress.substring(0, 12);
			}
			
			result = messageHeader + code + deviceAddress;
		}catch(Exception e){}
		return result;
	}
	/**
	 * The cases form four blocks of 15, one per fan and swing pair. A base of 163840
	 * (FAN_MODE_STRONG with SWING_MODE_FAN) plus a temperature bit gives 001 to 015, 196608 gives
	 * 016 to 030, 294912 gives 031 to 045 and 327680 gives 046 to 060. Within each block TEMP_18
	 * gives the lowest code, and any other key leaves the result at 000.
	 */
	public String getCode(int codeInt){
		String result = "000";
		switch(codeInt){
			case 180224:
				result = CODE_1;
				break;
			case 172032:
				result = CODE_2;
				break;
			case 167936:
				result = CODE_3;
				break;
			case 165888:
				result = CODE_4;
				break;
			case 164864:
				result = CODE_5;
				break;
			case 164352:
				result = CODE_6;
				break;
			case 164096:
				result = CODE_7;
				break;
			case 163968:
				result = CODE_8;
				break;
			case 163904:
				result = CODE_9;
				break;
			case 163872:
				result = CODE_10;
				break;
			case 163856:
				result = CODE_11;
				break;
			case 163848:
				result = CODE_12;
				break;
			case 163844:
				result = CODE_13;
				break;
			case 163842:
				result = CODE_14;
				break;
			case 163841:
				result = CODE_15;
				break;
			case 212992:
				result = CODE_16;
				break;
			case 204800:
				result = CODE_17;
				break;
			case 200704:
				result = CODE_18;
				break;
			case 198656:
				result = CODE_19;
				break;
			case 197632:
				result = CODE_20;
				break;
			case 197120:
				result = CODE_21;
				break;
			case 196864:
				result = CODE_22;
				break;
			case 196736:
				result = CODE_23;
				break;
			case 196672:
				result = CODE_24;
				break;
			case 196640:
				result = CODE_25;
				break;
			case 196624:
				result = CODE_26;
				break;
			case 196616:
				result = CODE_27;
				break;
			case 196612:
				result = CODE_28;
				break;
			case 196610:
				result = CODE_29;
				break;
			case 196609:
				result = CODE_30;
				break;
			case 311296:
				result = CODE_31;
				break;
			case 303104:
				result = CODE_32;
				break;
			case 299008:
				result = CODE_33;
				break;
			case 296960:
				result = CODE_34;
				break;
			case 295936:
				result = CODE_35;
				break;
			case 295424:
				result = CODE_36;
				break;
			case 295168:
				result = CODE_37;
				break;
			case 295040:
				result = CODE_38;
				break;
			case 294976:
				result = CODE_39;
				break;
			case 294944:
				result = CODE_40;
				break;
			case 294928:
				result = CODE_41;
				break;
			case 294920:
				result = CODE_42;
				break;
			case 294916:
				result = CODE_43;
				break;
			case 294914:
				result = CODE_44;
				break;
			case 294913:
				result = CODE_45;
				break;
			case 344064:
				result = CODE_46;
				break;
			case 335872:
				result = CODE_47;
				break;
			case 331776:
				result = CODE_48;
				break;
			case 329728:
				result = CODE_49;
				break;
			case 328704:
				result = CODE_50;
				break;
			case 328192:
				result = CODE_51;
				break;
			case 327936:
				result = CODE_52;
				break;
			case 327808:
				result = CODE_53;
				break;
			case 327744:
				result = CODE_54;
				break;
			case 327712:
				result = CODE_55;
				break;
			case 327696:
				result = CODE_56;
				break;
			case 327688:
				result = CODE_57;
				break;
			case 327684:
				result = CODE_58;
				break;
			case 327682:
				result = CODE_59;
				break;
			case 327681:
				result = CODE_60;
				break;
		}
		
		return result;
	}
	/**
	 * Maps an input temperature t from 16 to 30 to the mask TEMP_(t+2), so 16 maps to TEMP_18 and
	 * 30 to TEMP_32. Any other value falls back to TEMP_20, the same mask that 18 gets.
	 */
	public String getValueOfTemperature(int temperature){
		String result = TEMP_20;
		switch(temperature){
			case 18:
				result = TEMP_20;
				break;
			case 17:
				result = TEMP_19;
				break;
			case 16:
				result = TEMP_18;
				break;
			case 19:
				result = TEMP_21;
				break;
			case 20:
				result = TEMP_22;
				break;
			case 21:
				result = TEMP_23;
				break;
			case 22:
				result = TEMP_24;
				break;
			case 23:
				result = TEMP_25;
				break;
			case 24:
				result = TEMP_26;
				break;
			case 25:
				result = TEMP_27;
				break;
			case 26:
				result = TEMP_28;
				break;
			case 27:
				result = TEMP_29;
				break;
			case 28:
				result = TEMP_30;
				break;
			case 29:
				result = TEMP_31;
				break;
			case 30:
				result = TEMP_32;
				break;
		}
		return result;
	}
}
