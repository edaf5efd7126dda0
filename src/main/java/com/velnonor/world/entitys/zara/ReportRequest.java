/*
 * Read-only report about a match: the match id, an attached file description and a report type
 * string. All three are null unless set from outside.
 */
package com.velnonor.world.entitys.zara;

public class ReportRequest {
	private String matchId;
	private FileInfo fileInfo;
	private String reportType;
	
	public FileInfo getFileInfo() {
		return fileInfo;
	}


	public String getMatchId() {
		return matchId;
	}

	public String getReportType() {
		return reportType;
	}

	@Override
	public String toString() {
		return "ReportRequest [matchId=" + matchId + ", fileInfo=" + fileInfo + ", reportType=" + reportType + "]";
	}
}
