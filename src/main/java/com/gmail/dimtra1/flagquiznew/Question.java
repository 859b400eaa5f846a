/*
 * Holds one quiz item: the flag image as raw bytes, the correct country name and three other
 * names, which Quiz shuffles onto four answer buttons. It is plain mutable data with getters and
 * setters and no checks.
 */
package com.gmail.dimtra1.flagquiznew;

public class Question {
	private int ID;
	private byte [] FLAG;
	private String CORRECT_COUNTRY;
	private String COUNTRYA;
	private String COUNTRYB;
	private String COUNTRYC;
	
	
	public Question(){
		ID = 0;
		FLAG = null;
		CORRECT_COUNTRY = "";
		COUNTRYA = "";
		COUNTRYB = "";
		COUNTRYC = "";
	}
	
	/**
	 * ID is not set here and keeps its default 0 unless setID is called. Quiz decodes FLAG with
	 * BitmapFactory and reads its length, so any question it shows needs a non-null FLAG.
	 */
	public Question(byte [] FLAG, String CORRECT_COUNTRY, String COUNTRYA, String COUNTRYB, String COUNTRYC){
		
		this.FLAG = FLAG;
		this.CORRECT_COUNTRY = CORRECT_COUNTRY;
		this.COUNTRYA = COUNTRYA;
		this.COUNTRYB = COUNTRYB;
		this.COUNTRYC = COUNTRYC;
		
	}
	
	public int getID(){return this.ID;}
	public byte[] getFLAG(){return this.FLAG;}
	public String getCOUNTRYA(){return this.COUNTRYA;}
	public String getCOUNTRYB(){return this.COUNTRYB;}
	public String getCOUNTRYC(){return this.COUNTRYC;}
	public String getCORRECTCOUNTRY(){return this.CORRECT_COUNTRY;}
	
	
	public void setID(int ID){this.ID = ID;}
	public void setFLAG(byte[] FLAG){this.FLAG = FLAG;}
	public void setCOUNTRYA(String COUNTRYA){this.COUNTRYA = COUNTRYA;}
	public void setCOUNTRYB(String COUNTRYB){this.COUNTRYB = COUNTRYB;}
	public void setCOUNTRYC(String COUNTRYC){this.COUNTRYC = COUNTRYC;}
	public void setCORRECTCOUNTRY(String CORRECT_COUNTRY){this.CORRECT_COUNTRY = CORRECT_COUNTRY;}
	
}
