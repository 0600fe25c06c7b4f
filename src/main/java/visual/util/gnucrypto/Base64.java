/*
 * Encodes text or raw bytes as standard Base64 with '=' padding. Both encode methods zero-pad the
 * input to a multiple of three bytes with zeroPad. They map each 24-bit group to four alphabet
 * characters, then swap the characters produced only by padding for '='.
 */
package visual.util.gnucrypto;

public class Base64 
{
	private static final String base64code = 
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	
	public static String encode( String msg ) 
	{
		String out = "";
		
		byte[] message ;
		try 
		{
			message = msg.getBytes("UTF-8");
		} 
		catch( Exception e )
		{
			// Falls back to the platform default charset if the UTF-8 lookup throws.
			message = msg.getBytes();
		}
		
		// Example: 4 bytes gives 3-1=2 pad bytes, so the last group keeps 2 real characters and
		// gains "==".
		int bytes = 3-(message.length % 3);
		
		if( bytes == 3 ) 
		{
			bytes = 0;
		}
		
			
		byte[] packet = zeroPad( bytes+message.length, message );
		
		for( int i=0; i<packet.length; i+=3 ) 
		{
			// Masking with 0xff stops negative bytes from sign-extending into the higher bits.
			int num = ((packet[i]&0xff)<<16) + 
				((packet[i+1]&0xff)<<8) + 
				(packet[i+2]&0xff);
			
			out += base64code.charAt((num>>18)&0x3f);
			out += base64code.charAt((num>>12)&0x3f);
			out += base64code.charAt((num>>6)&0x3f);
			out += base64code.charAt(num&0x3f);
		}
    
		out = out.substring( 0, out.length()-bytes );
		out += "==".substring( 0, bytes );
    
		return out;
	}

	
	public static String encode( byte[] message ) 
	{
	    String out = "";
		    
		int bytes = 3-(message.length % 3);
		
		if( bytes == 3 ) 
	    {
	    	bytes = 0;
	    }
		
			
		byte[] packet = zeroPad( bytes+message.length, message );
		
		for( int i=0; i<packet.length; i+=3 ) 
		{
			int num = 
		    	((packet[i]&0xff)<<16) + 
		    	((packet[i+1]&0xff)<<8) + 
		    	(packet[i+2]&0xff);
			
			out += base64code.charAt((num>>18)&0x3f);
			out += base64code.charAt((num>>12)&0x3f);
			out += base64code.charAt((num>>6)&0x3f);
			out += base64code.charAt(num&0x3f);
		}
		    
		out = out.substring( 0, out.length()-bytes );
		out += "==".substring( 0, bytes );
		    
		return out;
	}

	
	private static byte[] zeroPad( int length, byte[] bytes ) 
	{
		byte[] padded = new byte[length];
		
		// The positions after the copied bytes keep their default zero value.
		System.arraycopy( bytes, 0, padded, 0, bytes.length );
		
		return padded;
	}
}
