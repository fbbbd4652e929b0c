/*
 * Holds a bulletin's id, content and creation date-time as strings set once at construction; the
 * copy constructor takes the same three references, which is enough because strings are immutable.
 */
package pkt.lgwcluster;

public class LGWBulletin {

    final protected String m_BulletinID;
    final protected String m_Content;
    final protected String m_Created;

    public LGWBulletin(String bulletinID, String content, String created) {
        m_BulletinID = bulletinID;
        m_Content = content;
        m_Created = created;
    }

    public LGWBulletin(LGWBulletin Bulletin) {
        m_BulletinID = Bulletin.m_BulletinID;
        m_Content = Bulletin.m_Content;
        m_Created = Bulletin.m_Created;
    }

    public String getBulletinID() {
        return m_BulletinID;
    }

    public String getContent() {
        return m_Content;
    }

    public String getCreatedDateTime() {
        return m_Created;
    }
}
