/*
 * Hashes a string with a GNU Crypto digest chosen by name and returns it as lowercase hex, or null
 * if anything throws.
 */
package visual.util.gnucrypto;

import gnu.crypto.hash.HashFactory;
import gnu.crypto.hash.IMessageDigest;
import gnu.crypto.util.Util;

public class CommonHash
{
	public static String common( String str, String commonAlgorithm )
	{
		String digestString;
		
		try 
		{
			IMessageDigest hash = HashFactory.getInstance( commonAlgorithm ); 
			
			// Uses the platform default charset, so non-ASCII input can hash differently across
			// machines.
			byte[] data = str.getBytes();
		    hash.update( data, 0, data.length );
		    
		    digestString = Util.toString( hash.digest() ).toLowerCase();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			digestString = null;
		}
		
		return digestString;
    }
}
