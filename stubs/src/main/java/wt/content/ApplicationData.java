// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.content;

/** A file's content and what is known of it. */
public class ApplicationData extends ContentItem {

    private String fileName;
    private String uploadedFromPath;
    private String description;
    private byte[] bytes;

    public static ApplicationData newApplicationData(ContentHolder holder) {
        return new ApplicationData();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadedFromPath() {
        return uploadedFromPath;
    }

    public void setUploadedFromPath(String uploadedFromPath) {
        this.uploadedFromPath = uploadedFromPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getBytes() {
        return bytes;
    }

    void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
