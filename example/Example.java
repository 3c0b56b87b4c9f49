/*
 * Runs one call from each utility and prints the results: an XML element with an attribute, a
 * currency amount, a zero-padded number, a payment frequency's description and yearly count, a
 * Luhn check on a card number, and a text encrypted under a key and then decrypted back.
 */
import com.dorlafen.commons.componentbuilder.XMLHelper;
import com.dorlafen.commons.model.fieldtypes.Frequency;
import com.dorlafen.commons.utils.CreditCardUtils;
import com.dorlafen.commons.utils.EncryptDecrypt;
import com.dorlafen.commons.utils.Utils;

/** A short tour of the library: XML text, display formats, a Luhn check and DES work-key encryption. */
public class Example {
	public static void main(String[] args) throws Exception {
		XMLHelper xml = new XMLHelper();
		// The helper keeps this attribute and writes it into the tag it builds next, as createTag
		// below shows.
		xml.addAttribute("type", "SHAR");
		System.out.println("XML:       " + xml.createTag("Account", "0001234567"));
		System.out.println("Currency:  " + Utils.toCurrency(1405.5));
		System.out.println("Padded:    [" + Utils.padLeft("42", 6, '0') + "]");
		System.out.println("Monthly:   " + Frequency.getDescription("M") + ", " + Frequency.getNumberOfYearlyPayments("M") + " payments a year");
		System.out.println("Luhn ok:   " + CreditCardUtils.isValidLuhn("4111 1111 1111 1111"));
		String secret = EncryptDecrypt.encrypt("workkey1", "teller PIN 1234");
		System.out.println("DES:       " + secret + " -> " + EncryptDecrypt.decrypt("workkey1", secret));
	}
}
