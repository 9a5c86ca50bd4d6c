/*
 * Rejects any typed or pasted chunk that holds a space or a character that is not a letter or
 * digit. The whole chunk is replaced by "", so pasting "ab c" adds nothing, while returning null
 * keeps the input as entered.
 */
package legato.com.sasa.membership.Util.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class AlphanumericFilter implements InputFilter {

	private String specialChars = "@()-=~#^|$%&*!<>,.;:\'\"[]{}\\+/?";

	@Override
	public CharSequence filter(CharSequence s, int start, int end, Spanned spanned, int i2, int i3) {
		for (int i = start; i < end; i++) {
			if (Character.isSpaceChar(s.charAt(i))) {
				return "";
			}

			if (!Character.isLetterOrDigit(s.charAt(i))) {
				return "";
			}
		}

		return null;
	}
}
