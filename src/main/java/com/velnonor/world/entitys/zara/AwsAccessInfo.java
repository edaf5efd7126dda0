/*
 * Carries a set of temporary cloud-storage credentials together with three bucket name and object
 * name prefix pairs, one each for screenshots, reports and profiles. Only getters exist, so the
 * shown code never assigns a field and each stays null until filled from outside.
 */
package com.velnonor.world.entitys.zara;

public class AwsAccessInfo {
	private AwsTemporaryToken awsTemporaryToken;
	private String s3ScreenshotBucketName;
	/**
	 * The prefix is kept apart from its bucket, and no object key is built from the two here.
	 */
	private String s3ScreenshotObjectNamePrefix;
	private String s3ReportBucketName;
	private String s3ReportObjectNamePrefix;
	private String s3ProfileBucketName;
	private String s3ProfileObjectNamePrefix;

	public AwsTemporaryToken getAwsTemporaryToken() {
		return awsTemporaryToken;
	}

	public String getS3ProfileBucketName() {
		return s3ProfileBucketName;
	}

	public String getS3ProfileObjectNamePrefix() {
		return s3ProfileObjectNamePrefix;
	}

	public String getS3ReportBucketName() {
		return s3ReportBucketName;
	}

	public String getS3ReportObjectNamePrefix() {
		return s3ReportObjectNamePrefix;
	}

	public String getS3ScreenshotBucketName() {
		return s3ScreenshotBucketName;
	}

	public String getS3ScreenshotObjectNamePrefix() {
		return s3ScreenshotObjectNamePrefix;
	}

	@Override
	public String toString() {
		// The nested token is printed through AwsTemporaryToken.toString, so its fields appear
		// inline within this text.
		return "AwsAccessInfo [awsTemporaryToken=" + awsTemporaryToken
				+ ", s3ScreenshotBucketName=" + s3ScreenshotBucketName
				+ ", s3ScreenshotObjectNamePrefix="
				+ s3ScreenshotObjectNamePrefix + ", s3ReportBucketName="
				+ s3ReportBucketName + ", s3ReportObjectNamePrefix="
				+ s3ReportObjectNamePrefix + ", s3ProfileBucketName="
				+ s3ProfileBucketName + ", s3ProfileObjectNamePrefix="
				+ s3ProfileObjectNamePrefix + "]";
	}
}
