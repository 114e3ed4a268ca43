package com.galrevik.wex.wt.framework.commons.general;

import java.io.FileInputStream;
import java.io.InputStream;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentHolder;
import wt.content.ContentItem;
import wt.content.ContentRoleType;
import wt.content.ContentServerHelper;
import wt.content.FormatContentHolder;
import wt.pom.Transaction;
import wt.session.SessionHelper;
import wt.util.WTException;
import wt.util.WTPropertyVetoException;

/**
 * This class is responsible for attaching content to a ContentHolder
 */
public class WexContentService {
	private static final String errorMessage = decode("");

	/**
	 * Singleton instance
	 */
	public static WexContentService instance = new WexContentService();

	/**
	 * Upload a file in a object.
	 * 
	 * @param contentHolder
	 *            Object (typically Persisted Part or Document) to which you
	 *            wish to attach content
	 * @param originalPath
	 *            Original file path of the source file, such as
	 *            C:\temp\File.cad; the file name is taken from it
	 * @param filepath
	 *            Path of the file to read the content from
	 * @param roleType
	 *            ContentRoleType of the content to add, such as
	 *            ContentRoleType.PRIMARY
	 * @param description
	 *            Description of the content, or null if no description needed
	 * @param asAdministrator
	 *            If true, the upload is done as Administrator and the user is
	 *            switched back afterwards
	 * @throws WTException
	 *             any WT exception raised by underlying method calls
	 */
	public void uploadContent(ContentHolder contentHolder, String originalPath, String filepath,
			ContentRoleType roleType, String description, boolean asAdministrator) throws WTException {
		// Strip the directory part, whichever separator is used
		String filename = originalPath.substring(originalPath.lastIndexOf('/') + 1);
		filename = filename.substring(filename.lastIndexOf('\\') + 1);
		FileInputStream fileInputStream = null;

		try {
			fileInputStream = new FileInputStream(filepath);
		} catch (Exception e) {
			throw new WTException(e);
		}
		uploadContent(contentHolder, fileInputStream, originalPath, filename, roleType, description, asAdministrator);

	}

	/**
	 * Upload a file in a object. For a FormatContentHolder, an existing primary
	 * content is deleted unless the role type is SECONDARY.
	 * 
	 * @param contentHolder
	 *            Object (typically Persisted Part or Document) to which you
	 *            wish to attach content
	 * @param inputStream
	 *            stream to put as content
	 * @param originalPath
	 *            Original file path of the source file, such as C:\temp\File.cad
	 * @param filename
	 *            File name, such as File.cad.
	 * @param roleType
	 *            ContentRoleType of the content to add, such as
	 *            ContentRoleType.PRIMARY.
	 * @param description
	 *            Description of the content, or null if no description needed.
	 * @param asAdministrator
	 *            If true, the upload is done as Administrator and the user is
	 *            switched back afterwards.
	 * @throws WTException
	 *             any WT exception raised by underlying method calls
	 */
	public void uploadContent(ContentHolder contentHolder, InputStream inputStream, String originalPath,
			String filename, ContentRoleType roleType, String description, boolean asAdministrator) throws WTException {
		String previousUser = null;
		if (asAdministrator) {
			previousUser = this.switchToAdministrator();
		}

		Transaction transaction = null;

		try {
			// Start a transcation so a failure in updating the object rollsback
			// the content update
			transaction = new Transaction();

			transaction.start();

			ApplicationData applicationData = buildApplicationDataInstance(contentHolder, filename, originalPath,
					roleType, description);

			boolean aFormat = false;

			if (contentHolder != null) {
				aFormat = (contentHolder instanceof FormatContentHolder);
			}

			if (aFormat) {
				FormatContentHolder aFormatContentHolder = (FormatContentHolder) contentHolder;
				contentHolder = ContentServerHelper.service.updateHolderFormat(aFormatContentHolder);
				ContentItem primary = ContentHelper.getPrimary((FormatContentHolder) contentHolder);
				if (primary != null) {
					if (roleType != ContentRoleType.SECONDARY) {
						ContentServerHelper.service.deleteContent(contentHolder, primary);
					}
				}
			}

			ContentServerHelper.service.updateContent(contentHolder, applicationData, inputStream);

			if (aFormat) {
				ContentServerHelper.service.updateHolderFormat((FormatContentHolder) contentHolder);
			}

			transaction.commit();
			transaction = null;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeInpuStream(inputStream);
			rollBackIfNotNull(transaction);
			resetUser(previousUser);
		}

	}

	/**
	 * Rollback the transaction if not null.
	 * 
	 * @param transaction
	 *            transaction to roll back
	 */
	protected void rollBackIfNotNull(Transaction transaction) {
		if (transaction != null) {
			transaction.rollback();
		}
	}

	/**
	 * Switch user to previous user if not null.
	 * 
	 * @param previousUser
	 *            user to switch back to
	 * @throws WTException
	 */
	protected void resetUser(String previousUser) throws WTException {
		if (previousUser != null) {
			SessionHelper.manager.setPrincipal(previousUser);
		}

	}

	/**
	 * Close the InputStream when done (failure or success of the upload)
	 * 
	 * @param inputStream
	 *            to be closed
	 */
	protected void closeInpuStream(InputStream inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	/**
	 * Create an ApplicationData instance and initialize it properly.
	 * 
	 * @param contentHolder
	 *            applicationData belongs to
	 * @param filename
	 *            name of the file to store
	 * @param filepath
	 *            original path of the file to store
	 * @param roleType
	 *            Role type of the application data
	 * @param description
	 *            Description of the application data
	 * @return ApplicationData built with the parameters.
	 * @throws WTException
	 *             any WT exception raised by underlying method calls
	 * @throws WTPropertyVetoException
	 */
	protected ApplicationData buildApplicationDataInstance(ContentHolder contentHolder, String filename,
			String filepath, ContentRoleType roleType, String description)
			throws WTException, WTPropertyVetoException {

		ApplicationData applicationData = ApplicationData.newApplicationData(contentHolder);

		applicationData.setFileName(filename);
		applicationData.setUploadedFromPath(filepath);
		applicationData.setRole(roleType);
		if (description != null) {
			applicationData.setDescription(description);
		}
		return applicationData;
	}

	/**
	 * Handle an exception. Either re-throw it as a WTException if not already
	 * one, or simply build a WTException and throw it.
	 * 
	 * @param e
	 *            Exception to handle
	 * @throws WTException
	 *             a WTException, either new or the same as the one on entry
	 */
	protected void handleException(Exception e) throws WTException {
		if (e instanceof WTException) {
			throw (WTException) e;
		} else {
			throw new WTException(e);
		}
	}

	// Returns the name of the current principal and switches to Administrator
	private String switchToAdministrator() {
		String theUser = null;
		try {
			theUser = SessionHelper.getPrincipal().getName();
			SessionHelper.manager.setAdministrator();
		} catch (Exception ex) {
			System.out.println(errorMessage);
		}
		return theUser;
	}

	// Strings are stored XOR-encoded with a repeating 7 value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 27;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 127;
				break;
			case 4:
				key = 121;
				break;
			case 5:
				key = 70;
				break;
			default:
				key = 34;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
