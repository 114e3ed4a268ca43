package com.galrevik.wex.wt.framework.commons.email;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;

/**
 * Interface that defines contract for Sending email
 */
public interface WexEmailer {

	/**
	 * Send email with simple content and no attachement
	 * 
	 * @param from
	 *            sender
	 * @param to
	 *            recipient
	 * @param subject
	 *            subject of the email
	 * @param body
	 *            body of the email
	 * @throws Exception
	 *             any exception raised by the underlying method calls
	 */
	void send(String from, String to, String subject, String body) throws Exception;

	/**
	 * Send email with an attached file
	 * 
	 * @param from
	 *            sender
	 * @param to
	 *            recipient
	 * @param subject
	 *            subject of the email
	 * @param body
	 *            body of the email
	 * @param attachement
	 *            file to be attached to the email
	 * @throws Exception
	 *             any exception raised by the underlying method calls
	 */
	void send(String from, String to, String subject, String body, File attachement) throws Exception;

	/**
	 * Send email with more recipients and many attachements
	 * 
	 * @param from
	 *            sender
	 * @param tos
	 *            Collection of the recipient's emails
	 * @param subject
	 *            subject of the email
	 * @param body
	 *            body of the email
	 * @param attachements
	 *            file to be attached to the email
	 * @throws Exception
	 *             any exception raised by the underlying method calls
	 */
	void send(String from, Collection<String> tos, String subject, String body, Collection<File> attachements)
			throws Exception;

	/**
	 * Send email with an attached stream
	 * 
	 * @param from
	 *            sender
	 * @param to
	 *            recipient
	 * @param subject
	 *            subject of the email
	 * @param body
	 *            body of the email
	 * @param attachmentName
	 *            name of the attachment to send
	 * @param attachmentType
	 *            MIME type of the attachment
	 * @param attachmentStream
	 *            stream of the attachment
	 * @throws Exception
	 *             any exception raised by the underlying method calls
	 */
	void send( String from, String to, String subject, String body, String attachmentName, String attachmentType,
			InputStream attachmentStream) throws Exception;

}
