/*
 * A plain data holder of text and int fields read and written through getters and setters, where
 * int fields start at 0 and String fields at null until set. getPathToFile is its only derived
 * value: it builds a file path from RDPATH, RDRKEY and RDSEQ, and Message builds on that path to
 * name the requested file.
 */
package com.dorlafen.commons.utils.DMSCommunication;

import com.dorlafen.commons.utils.Utils;

public class DocumentDetails {

	private String RDRKEY;
	private String SDDES2;
	private String SDRPGP;
	private String RDDDATE;
	private String RDPATH;
	private String RDATIM;
	private String RDVOL;
	private int RDPGES;
	private int RDSEQ;
	private int RDFREL;
	private int RDACCT;
	private int RDSUFF;
	private String RDAN01;
	private String RDAN02;
	private int RDNM01;
	private int RDMN02;
	private String RDNOTE;
	private String SDTLSC;
	private String SDARC;
	
	public String getSDARC() {
		return SDARC;
	}
	public void setSDARC(String sdarc) {
		SDARC = sdarc;
	}
	public String getSDTLSC() {
		return SDTLSC;
	}
	public void setSDTLSC(String sdtlsc) {
		SDTLSC = sdtlsc;
	}
	
	public String getPathToFile() {
		// RDSEQ is turned into decimal text, then passed with length 6 and the text "0" to
		// Utils.padLeftWithStringToLength; if RDSEQ was never set, the text passed is "0".
		String seq = Utils.padLeftWithStringToLength(Integer.toString(RDSEQ), 6, "0");
		// The padded sequence follows RDRKEY with no separator, and only RDPATH is joined by "/".
		// Unset String fields concatenate as the text "null".
		return RDPATH + "/" + RDRKEY + seq;
	}
	
	public int getRDACCT() {
		return RDACCT;
	}
	public void setRDACCT(int rdacct) {
		RDACCT = rdacct;
	}
	public String getRDAN01() {
		return RDAN01;
	}
	public void setRDAN01(String rdan01) {
		RDAN01 = rdan01;
	}
	public String getRDAN02() {
		return RDAN02;
	}
	public void setRDAN02(String rdan02) {
		RDAN02 = rdan02;
	}
	public String getRDATIM() {
		return RDATIM;
	}
	public void setRDATIM(String rdatim) {
		RDATIM = rdatim;
	}
	public String getRDDDATE() {
		return RDDDATE;
	}
	public void setRDDDATE(String rdddate) {
		RDDDATE = rdddate;
	}
	public int getRDFREL() {
		return RDFREL;
	}
	public void setRDFREL(int rdfrel) {
		RDFREL = rdfrel;
	}
	public int getRDMN02() {
		return RDMN02;
	}
	public void setRDMN02(int rdmn02) {
		RDMN02 = rdmn02;
	}
	public int getRDNM01() {
		return RDNM01;
	}
	public void setRDNM01(int rdnm01) {
		RDNM01 = rdnm01;
	}
	public String getRDNOTE() {
		return RDNOTE;
	}
	public void setRDNOTE(String rdnote) {
		RDNOTE = rdnote;
	}
	public String getRDPATH() {
		return RDPATH;
	}
	public void setRDPATH(String rdpath) {
		RDPATH = rdpath;
	}
	public int getRDPGES() {
		return RDPGES;
	}
	public void setRDPGES(int rdpges) {
		RDPGES = rdpges;
	}
	public String getRDRKEY() {
		return RDRKEY;
	}
	public void setRDRKEY(String rdrkey) {
		RDRKEY = rdrkey;
	}
	public int getRDSUFF() {
		return RDSUFF;
	}
	public void setRDSUFF(int rdsuff) {
		RDSUFF = rdsuff;
	}
	public String getRDVOL() {
		return RDVOL;
	}
	public void setRDVOL(String rdvol) {
		RDVOL = rdvol;
	}
	public int getRDSEQ() {
		return RDSEQ;
	}
	public void setRDSEQ(int rdseq) {
		RDSEQ = rdseq;
	}
	public String getSDDES2() {
		return SDDES2;
	}
	public void setSDDES2(String sddes2) {
		SDDES2 = sddes2;
	}
	public String getSDRPGP() {
		return SDRPGP;
	}
	public void setSDRPGP(String sdrpgp) {
		SDRPGP = sdrpgp;
	}

}
