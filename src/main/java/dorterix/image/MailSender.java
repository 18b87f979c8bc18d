/*
 * Sends mail over SMTP in two steps: createSession builds a JavaMail Session from host, port and
 * optional credentials, and sendMail uses that session to send a multipart message. The message
 * has a text part ending in the timestamp and, if a file is given, an attachment. No state is kept
 * between calls.
 */
package dorterix.image;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Versendet Mails (z. B. mit einer Bewegungsaufnahme) per SMTP.
 */
public class MailSender {

    /** SMTP-Session zu host:port, mit Anmeldung, wenn ein Benutzer angegeben ist */
    public static Session createSession(String host, String port, final String user, final String password) {
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        // Both timeouts are in milliseconds, so an unreachable server makes the send fail after 10
        // seconds instead of blocking.
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        // A null or empty user gives a session without authentication.
        if (user == null || user.isEmpty()) {
            return Session.getInstance(props);
        }
        props.put("mail.smtp.auth", "true");
        if (user.contains("@")) {
            props.put("mail.from", user);
        }
        return Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
    }

    /** Sendet eine Mail mit dem Zeitstempel im Text und optional einer Datei im Anhang */
    public static void sendMail(Session session, String recipient, String subject, String text, File attachment,
            String timestamp) throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        // With no argument, setFrom reads the session's mail.from property, which createSession
        // sets only for user names containing an @.
        message.setFrom();
        // InternetAddress.parse accepts a comma-separated list, so recipient may name several
        // addresses; a malformed one throws AddressException.
        message.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(recipient));
        message.setSubject(subject);

        MimeMultipart content = new MimeMultipart();
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setText(text + "\n" + timestamp, "UTF-8");
        content.addBodyPart(textPart);
        if (attachment != null) {
            MimeBodyPart filePart = new MimeBodyPart();
            try {
                filePart.attachFile(attachment);
            } catch (IOException exc) {
                // Wrapping the IOException keeps MessagingException as the only checked exception,
                // so callers handle file and SMTP failures the same way.
                throw new MessagingException(exc.toString(), exc);
            }
            content.addBodyPart(filePart);
        }
        message.setContent(content);
        Transport.send(message);
    }
}
