/*
 * Maps language choices to the string resource XML file names that toString returns, and getEnum
 * does the reverse lookup by file name.
 */
package com.nativex.monetization.enums;

public enum Language 
{
	ENGLISH ("strings_US.xml"),
	US ("strings_US.xml"),
	UK ("strings_UK.xml"),
	FRENCH ("strings_FR.xml"),
	ITALY ("strings_IT.xml"),
	GERMANY ("strings_DE.xml"),
	JAPAN ("strings_JA.xml"),
	KOREAN ("strings_KR.xml"),
	TAIWAN ("strings_TW.xml"),
	CHINESE ("strings_ZH.xml"),
	BULGARIAN ("strings_BG.xml"),
	PARTNER_STRINGS ("strings.xml"),
	;
	private final String name;

	private Language(String fileName) {
		name = fileName;
	}

	public String toString() {
		return name;
	}
	
	/**
	 * Compares against file names, not constant names, so "strings_US.xml" always resolves to
	 * ENGLISH because ENGLISH is checked before US, which shares that name. A null or unmatched
	 * name throws IllegalArgumentException, since every equals check returns false.
	 */
	public static Language getEnum(String language)
	{
		if (ENGLISH.toString().equals(language))
		{
			return ENGLISH;
		}
		else if (US.toString().equals(language))
		{
			return US;
		}
		else if (UK.toString().equals(language))
		{
			return UK;
		}
		else if (FRENCH.toString().equals(language))
		{
			return FRENCH;
		}
		else if (ITALY.toString().equals(language))
		{
			return ITALY;
		}
		else if (GERMANY.toString().equals(language))
		{
			return GERMANY;
		}
		else if (JAPAN.toString().equals(language))
		{
			return JAPAN;
		}
		else if (KOREAN.toString().equals(language))
		{
			return KOREAN;
		}
		else if (TAIWAN.toString().equals(language))
		{
			return TAIWAN;
		}
		else if (CHINESE.toString().equals(language))
		{
			return CHINESE;
		}
		else if (BULGARIAN.toString().equals(language))
		{
			return BULGARIAN;
		}
		else if (PARTNER_STRINGS.toString().equals(language))
		{
			return PARTNER_STRINGS;
		}
		else
		{
			throw new IllegalArgumentException("No Enum specified for this string");
		}
	}
}
