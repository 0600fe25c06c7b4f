package visual.util.gnucrypto;

// MD5 functions
public class MD5 extends CommonHash {

	public static String calcHashHex(String ID) {
		return common(ID, "MD5");
	}

	public static String calcHashBase64(String ID) {
		String HEX = new String();
		HEX = common(ID, "MD5");
		return Base64.encode(HEX.getBytes());
	}

}
