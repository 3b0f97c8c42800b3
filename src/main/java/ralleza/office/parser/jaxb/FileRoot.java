/*
 * Holds a tree of plain mutable data objects rooted at FileRoot: document-level strings, a cover,
 * body components, an outline, attachments, permission flags, page operations, an envelope and a
 * list of security entries. Nothing here validates, computes or reaches outside the object; each
 * class stores what callers set and hands it back. Single-valued children go through getter/setter
 * pairs and stay null until set. Each repeated child is a list that its getter creates empty on
 * first call and returns live, so callers add to that list rather than replace it. Several getters
 * substitute a fixed value when their field is null, so code in this package that reads the
 * protected fields directly sees null where the getter would return that value.
 */
package ralleza.office.parser.jaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class FileRoot {

    /**
     * Stored and returned as the same String; no format is checked here.
     */
    protected String metadata;
    /**
     * The cover has the same element type as the entries of DocBody's component list, but it is
     * held singly and stays null until setCover is called.
     */
    protected CTComponentType cover;
    protected DocBody docBody;
    protected Outline outline;
    protected Permissions permissions;
    protected Attachs attachs;
    protected Operate operate;
    /**
     * Stays null until getSecurity is first called. With no setter, the list created then is the
     * single instance that every later caller reads and adds to.
     */
    protected List<Security> security;
    protected Envelope envelope;
    /**
     * Unlike target, type has no fallback, so getType returns null until setType is called.
     */
    protected String type;
    protected String target;

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String value) {
        this.metadata = value;
    }
    public CTComponentType getCover() {
        return cover;
    }
    public void setCover(CTComponentType value) {
        this.cover = value;
    }
    public DocBody getDocBody() {
        return docBody;
    }
    public void setDocBody(DocBody value) {
        this.docBody = value;
    }

    public Outline getOutline() {
        return outline;
    }
    public void setOutline(Outline value) {
        this.outline = value;
    }

    public Permissions getPermissions() {
        return permissions;
    }
    public void setPermissions(Permissions value) {
        this.permissions = value;
    }

    public Attachs getAttachs() {
        return attachs;
    }
    public void setAttachs(Attachs value) {
        this.attachs = value;
    }

    public Operate getOperate() {
        return operate;
    }
    public void setOperate(Operate value) {
        this.operate = value;
    }

    /**
     * Creates the list lazily and returns it live rather than as a copy, so entries added by one
     * caller are visible to every other caller. Insertion order is kept, since the list is an
     * ArrayList.
     */
    public List<Security> getSecurity() {
        if (security == null) {
            security = new ArrayList<Security>();
        }
        return this.security;
    }
    public Envelope getEnvelope() {
        return envelope;
    }
    public void setEnvelope(Envelope value) {
        this.envelope = value;
    }

    public String getType() {
        return type;
    }
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Returns "ofd" whenever the field is null. A fresh instance gives "ofd", and after
     * setTarget("pdf") it gives "pdf". A caller therefore cannot tell an unset target from one
     * explicitly set to "ofd".
     */
    public String getTarget() {
        if (target == null) {
            return "ofd";
        } else {
            return target;
        }
    }
    /**
     * Passing null here resets getTarget to its "ofd" fallback.
     */
    public void setTarget(String value) {
        this.target = value;
    }

    /**
     * Has no fallback, unlike target. It is null on a fresh instance until setFileHandler stores a
     * value.
     */
    protected String fileHandler;
    public String getFileHandler() { return fileHandler; }
    public void setFileHandler(String value) { this.fileHandler = value; }

    /**
     * Wraps the repeated body components so that they hang under one node of the tree.
     */
    public static class DocBody {

        protected List<CTComponentType> component;

        /**
         * Lazily created and returned live: add components through the returned list, because
         * there is no setter. An untouched DocBody returns an empty list, not null.
         */
        public List<CTComponentType> getComponent() {
            if (component == null) {
                component = new ArrayList<CTComponentType>();
            }
            return this.component;
        }
    }

    /**
     * Groups five independent permission children. Each stays null until its setter runs, and
     * nothing here derives one from another or checks that they agree.
     */
    public static class Permissions {

        protected Print print;
        protected Annot annot;
        protected Export export;
        protected ValidPeriod validPeriod;
        protected Assem assem;

        public Print getPrint() {
            return print;
        }
        public void setPrint(Print value) {
            this.print = value;
        }
        public Annot getAnnot() {
            return annot;
        }
        public void setAnnot(Annot value) {
            this.annot = value;
        }
        public Export getExport() {
            return export;
        }
        public void setExport(Export value) {
            this.export = value;
        }
        public ValidPeriod getValidPeriod() {
            return validPeriod;
        }
        public void setValidPeriod(ValidPeriod value) {
            this.validPeriod = value;
        }
        public Assem getAssem() {
            return assem;
        }
        public void setAssem(Assem value) {
            this.assem = value;
        }

        /**
         * Uses a primitive boolean, so a new instance reads false and there is no unset state.
         * This differs from Export, whose flags can be null.
         */
        public static class Assem {

            protected boolean value;

            public boolean isValue() {
                return value;
            }
            public void setValue(boolean value) {
                this.value = value;
            }
        }

        public static class Annot {

            protected boolean value;

            public boolean isValue() {
                return value;
            }
            public void setValue(boolean value) {
                this.value = value;
            }
        }

        /**
         * All three flags are boxed Booleans and stay null until set. Their is-getters return that
         * null unchanged, with no fallback.
         */
        public static class Export {

            protected Boolean copy;
            protected Boolean saveAs;
            protected Boolean export;

            /**
             * Returns null when copy was never set. Assigning the result straight to a primitive
             * boolean then throws NullPointerException, so callers must null-check first.
             */
            public Boolean isCopy() {
                return copy;
            }
            public void setCopy(Boolean value) {
                this.copy = value;
            }
            public Boolean isSaveAs() {
                return saveAs;
            }
            public void setSaveAs(Boolean value) {
                this.saveAs = value;
            }

            public Boolean isExport() {
                return export;
            }
            public void setExport(Boolean value) {
                this.export = value;
            }
        }

        /**
         * Like Assem and Annot, the primitive field means a fresh Print reports false rather than
         * unset.
         */
        public static class Print {

            protected boolean value;
            public boolean isValue() {
                return value;
            }
            public void setValue(boolean value) {
                this.value = value;
            }
        }

        /**
         * Start and end are stored independently. Nothing checks that both are present or that
         * start precedes end.
         */
        public static class ValidPeriod {

            protected XMLGregorianCalendar startDate;
            protected XMLGregorianCalendar endDate;

            /**
             * Returns the stored XMLGregorianCalendar itself, which is mutable, so changing the
             * returned object changes this period too.
             */
            public XMLGregorianCalendar getStartDate() {
                return startDate;
            }
            public void setStartDate(XMLGregorianCalendar value) {
                this.startDate = value;
            }
            public XMLGregorianCalendar getEndDate() {
                return endDate;
            }
            public void setEndDate(XMLGregorianCalendar value) {
                this.endDate = value;
            }
        }
    }

    /**
     * The list getter follows the same lazy, live pattern as DocBody, so an empty Attachs yields
     * an empty list.
     */
    public static class Attachs {
        protected List<CTAttachType> attach;
        public List<CTAttachType> getAttach() {
            if (attach == null) {
                attach = new ArrayList<CTAttachType>();
            }
            return this.attach;
        }
    }

    /**
     * Holds five lists of page operations, each created on first access, plus two single settings,
     * mergeGU and removeSeal, that stay null until set.
     */
    public static class Operate {
        protected List<Seceret> seceret;
        protected List<Rotate> rotate;
        protected List<InsertPage> insertPage;
        protected List<DeletePage> deletePage;
        protected List<SwapPage> swapPage;
        protected MergeGU mergeGU;
        protected RemoveSeal removeSeal;

        /**
         * Lazy and live like every list getter here. Repeated calls return the same ArrayList, so
         * entries accumulate across callers.
         */
        public List<Seceret> getSeceret() {
            if (seceret == null) {
                seceret = new ArrayList<Seceret>();
            }
            return this.seceret;
        }
        public List<Rotate> getRotate() {
            if (rotate == null) {
                rotate = new ArrayList<Rotate>();
            }
            return this.rotate;
        }
        public List<InsertPage> getInsertPage() {
            if (insertPage == null) {
                insertPage = new ArrayList<InsertPage>();
            }
            return this.insertPage;
        }

        public List<DeletePage> getDeletePage() {
            if (deletePage == null) {
                deletePage = new ArrayList<DeletePage>();
            }
            return this.deletePage;
        }
        public List<SwapPage> getSwapPage() {
            if (swapPage == null) {
                swapPage = new ArrayList<SwapPage>();
            }
            return this.swapPage;
        }
        public MergeGU getMergeGU() {
            return mergeGU;
        }
        public void setMergeGU(MergeGU value) {
            this.mergeGU = value;
        }
        public RemoveSeal getRemoveSeal() {
            return removeSeal;
        }
        public void setRemoveSeal(RemoveSeal value) {
            this.removeSeal = value;
        }

        /**
         * Stores the two bounds as BigInteger, so any size fits. Nothing checks that from is less
         * than or equal to to, or that either bound is non-null.
         */
        public static class DeletePage {

            protected BigInteger from;
            protected BigInteger to;

            public BigInteger getFrom() {
                return from;
            }
            public void setFrom(BigInteger value) {
                this.from = value;
            }
            public BigInteger getTo() {
                return to;
            }
            public void setTo(BigInteger value) {
                this.to = value;
            }
        }

        /**
         * componentId is typed as Object, so any value can be stored and readers must cast it
         * themselves. The three page numbers are BigIntegers with no defaults.
         */
        public static class InsertPage {

            protected Object componentId;
            protected BigInteger from;
            protected BigInteger to;
            protected BigInteger index;

            /**
             * The accessor pair is named getComponentID and setComponentID while the field is
             * componentId. Reflection or bean tools that match by name see the property through
             * the accessors.
             */
            public Object getComponentID() {
                return componentId;
            }
            public void setComponentID(Object value) {
                this.componentId = value;
            }
            public BigInteger getFrom() {
                return from;
            }
            public void setFrom(BigInteger value) {
                this.from = value;
            }
            public BigInteger getTo() {
                return to;
            }
            public void setTo(BigInteger value) {
                this.to = value;
            }
            public BigInteger getIndex() {
                return index;
            }
            public void setIndex(BigInteger value) {
                this.index = value;
            }
        }

        /**
         * type and countLimit have no fallback, while both size limits fall back to 1.
         */
        public static class MergeGU {

            protected String type;
            protected Float widthLimit;
            protected Float heightLimit;
            protected Integer countLimit;

            public String getType() {
                return type;
            }

            public void setType(String value) {
                this.type = value;
            }

            /**
             * Unboxes the stored Float into a primitive, returning 1f when it is null. Never set
             * gives 1.0, and setWidthLimit(0.5f) gives 0.5. Because of the fallback, the getter
             * never throws on null.
             */
            public float getWidthLimit() {
                if (widthLimit == null) {
                    return 1f;
                } else {
                    return widthLimit;
                }
            }

            public void setWidthLimit(Float value) {
                this.widthLimit = value;
            }

            /**
             * Same fallback as the width limit: null reads as 1f, so an unset limit and an
             * explicit 1f look identical to callers.
             */
            public float getHeightLimit() {
                if (heightLimit == null) {
                    return 1f;
                } else {
                    return heightLimit;
                }
            }

            public void setHeightLimit(Float value) {
                this.heightLimit = value;
            }

            /**
             * Unlike the size limits, this returns the boxed Integer unchanged, so it is null when
             * unset and must be checked before unboxing.
             */
            public Integer getCountLimit() {
                return countLimit;
            }

            public void setCountLimit(Integer value) {
                this.countLimit = value;
            }
        }

        /**
         * All four flags share one rule: null reads as true, so a fresh RemoveSeal reports true
         * for every flag until a setter stores FALSE.
         */
        public static class RemoveSeal {

            protected Boolean signature;
            protected Boolean eSeal;
            protected Boolean encryption;
            protected Boolean timeStamp;

            /**
             * Example: never set gives true, setSignature(Boolean.FALSE) gives false, and
             * setSignature(null) gives true again.
             */
            public boolean isSignature() {
                if (signature == null) {
                    return true;
                } else {
                    return signature;
                }
            }

            /**
             * Storing null here does not clear the flag to false; it restores the true fallback in
             * isSignature.
             */
            public void setSignature(Boolean value) {
                this.signature = value;
            }

            /**
             * Follows the same null-means-true rule as isSignature.
             */
            public boolean isESeal() {
                if (eSeal == null) {
                    return true;
                } else {
                    return eSeal;
                }
            }

            public void setESeal(Boolean value) {
                this.eSeal = value;
            }

            public boolean isEncryption() {
                if (encryption == null) {
                    return true;
                } else {
                    return encryption;
                }
            }

            public void setEncryption(Boolean value) {
                this.encryption = value;
            }

            public boolean isTimeStamp() {
                if (timeStamp == null) {
                    return true;
                } else {
                    return timeStamp;
                }
            }

            public void setTimeStamp(Boolean value) {
                this.timeStamp = value;
            }
        }

        /**
         * Holds a page selection string and an angle. The selection string is stored as given and
         * its format is not interpreted here.
         */
        public static class Rotate {
            protected String pages;
            protected Float rotate;

            public String getPages() {
                return pages;
            }
            public void setPages(String value) {
                this.pages = value;
            }
            /**
             * Unboxes the stored angle, falling back to 180f when null. Never set gives 180.0, and
             * setRotate(90f) gives 90.0. An explicit 180 cannot be told apart from unset.
             */
            public float getRotate() {
                if (rotate == null) {
                    return 180f;
                } else {
                    return rotate;
                }
            }
            public void setRotate(Float value) {
                this.rotate = value;
            }
        }

        /**
         * All five fields are boxed and lack fallbacks. Each getter can return null, so callers
         * must check before arithmetic or unboxing.
         */
        public static class Seceret {

            protected Integer pageIndex;
            protected Float posX;
            protected Float posY;
            protected Float width;
            protected Float height;

            public Integer getPageIndex() {
                return pageIndex;
            }
            public void setPageIndex(Integer value) {
                this.pageIndex = value;
            }
            public Float getPosX() {
                return posX;
            }
            public void setPosX(Float value) {
                this.posX = value;
            }
            public Float getPosY() {
                return posY;
            }
            public void setPosY(Float value) {
                this.posY = value;
            }
            public Float getWidth() {
                return width;
            }
            public void setWidth(Float value) {
                this.width = value;
            }
            public Float getHeight() {
                return height;
            }
            public void setHeight(Float value) {
                this.height = value;
            }
        }

        /**
         * Stores two page indices as BigInteger. Nothing checks that they differ or that either is
         * set.
         */
        public static class SwapPage {

            protected BigInteger pageIndex1;
            protected BigInteger pageIndex2;

            public BigInteger getPageIndex1() {
                return pageIndex1;
            }
            public void setPageIndex1(BigInteger value) {
                this.pageIndex1 = value;
            }
            public BigInteger getPageIndex2() {
                return pageIndex2;
            }
            public void setPageIndex2(BigInteger value) {
                this.pageIndex2 = value;
            }
        }
    }

    /**
     * Wraps the repeated outline nodes under the same lazy, live list pattern used for the body
     * and attachments.
     */
    public static class Outline {
        protected List<CTOutlineNode> node;
        public List<CTOutlineNode> getNode() {
            if (node == null) {
                node = new ArrayList<CTOutlineNode>();
            }
            return this.node;
        }
    }

    /**
     * Holds a password setting and an encryption setting independently. Either or both may be
     * null.
     */
    public static class Envelope {
        protected Password password;
        protected Encrypt encrypt;

        public Password getPassword() {
            return password;
        }
        public void setPassword(Password value) {
            this.password = value;
        }
        public Encrypt getEncrypt() {
            return encrypt;
        }
        public void setEncrypt(Encrypt value) {
            this.encrypt = value;
        }
        /**
         * Stores a key location string, a validity window and a provider name as given. The dates
         * are returned as the same mutable objects and are not checked against each other.
         */
        public static class Encrypt {

            protected String keyLoc;
            protected XMLGregorianCalendar startDate;
            protected XMLGregorianCalendar endDate;
            protected String provider;
            public String getKeyLoc() {
                return keyLoc;
            }
            public void setKeyLoc(String value) {
                this.keyLoc = value;
            }

            public XMLGregorianCalendar getStartDate() {
                return startDate;
            }

            public void setStartDate(XMLGregorianCalendar value) {
                this.startDate = value;
            }

            public XMLGregorianCalendar getEndDate() {
                return endDate;
            }

            public void setEndDate(XMLGregorianCalendar value) {
                this.endDate = value;
            }

            public String getProvider() {
                return provider;
            }

            public void setProvider(String value) {
                this.provider = value;
            }

        }


        /**
         * The String field is named value, but its accessors are getVal and setVal, so property
         * lookups by name go through val.
         */
        public static class Password {

            protected String value;
            protected String type;
            protected XMLGregorianCalendar startDate;
            protected XMLGregorianCalendar endDate;

            /**
             * Returns the stored String unchanged, or null when it was never set.
             */
            public String getVal() {
                return value;
            }

            public void setVal(String value) {
                this.value = value;
            }
            public String getType() {
                return type;
            }

            public void setType(String value) {
                this.type = value;
            }
            public XMLGregorianCalendar getStartDate() {
                return startDate;
            }
            public void setStartDate(XMLGregorianCalendar value) {
                this.startDate = value;
            }
            public XMLGregorianCalendar getEndDate() {
                return endDate;
            }

            public void setEndDate(XMLGregorianCalendar value) {
                this.endDate = value;
            }
        }
    }

    /**
     * Each entry bundles four optional parts, each null until set. The root keeps a list of these,
     * so several entries can coexist in insertion order.
     */
    public static class Security {

        protected Signature signature;
        protected EleSeal eleSeal;
        protected String fvSignature;
        protected Watermark watermark;

        public Signature getSignature() {
            return signature;
        }

        public void setSignature(Signature value) {
            this.signature = value;
        }

        public EleSeal getEleSeal() {
            return eleSeal;
        }

        public void setEleSeal(EleSeal value) {
            this.eleSeal = value;
        }

        public String getFvSignature() {
            return fvSignature;
        }
        public void setFvSignature(String value) {
            this.fvSignature = value;
        }

        public Watermark getWatermark() {
            return watermark;
        }

        public void setWatermark(Watermark value) {
            this.watermark = value;
        }

        /**
         * The provider has no fallback. Both method names fall back to fixed strings when unset.
         */
        public static class Signature {

            protected Provider provider;

            protected String digestMethod;

            protected String signatureMethod;

            public Provider getProvider() {
                return provider;
            }

            public void setProvider(Provider value) {
                this.provider = value;
            }

            /**
             * Returns "MD5" while the field is null, and otherwise the stored string. After
             * setDigestMethod(null) it returns "MD5" again.
             */
            public String getDigestMethod() {
                if (digestMethod == null) {
                    return "MD5";
                } else {
                    return digestMethod;
                }
            }

            public void setDigestMethod(String value) {
                this.digestMethod = value;
            }

            /**
             * The accessors are named getSignaturMethod and setSignaturMethod over the field
             * signatureMethod. A null field reads as "HASH1", and any stored string is returned
             * unchanged.
             */
            public String getSignaturMethod() {
                if (signatureMethod == null) {
                    return "HASH1";
                } else {
                    return signatureMethod;
                }
            }

            public void setSignaturMethod(String value) {
                this.signatureMethod = value;
            }

            /**
             * Has the same shape as EleSeal.Provider but is a distinct nested type, so an instance
             * of one cannot be passed to the other's setter.
             */
            public static class Provider {

                protected P12FileLoc p12FileLoc;
                protected String serviceURL;
                protected String name;
                public P12FileLoc getP12FileLoc() {
                    return p12FileLoc;
                }
                public void setP12FileLoc(P12FileLoc value) {
                    this.p12FileLoc = value;
                }
                public String getServiceURL() {
                    return serviceURL;
                }
                public void setServiceURL(String value) {
                    this.serviceURL = value;
                }
                public String getName() {
                    return name;
                }
                public void setName(String value) {
                    this.name = value;
                }

                /**
                 * Keeps a location string and its password as plain Strings, exactly as set, with
                 * no fallback for either.
                 */
                public static class P12FileLoc {

                    protected String value;
                    protected String password;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getPassword() {
                        return password;
                    }

                    public void setPassword(String value) {
                        this.password = value;
                    }
                }

            }
        }

        /**
         * Applies the same "MD5" and "HASH1" fallbacks as Signature, but its own provider type
         * also adds a SealInfo child that stays null until set.
         */
        public static class EleSeal {

            protected Provider provider;
            protected SealInfo sealInfo;
            protected String digestMethod;
            protected String signatureMethod;

            public Provider getProvider() {
                return provider;
            }

            public void setProvider(Provider value) {
                this.provider = value;
            }

            public SealInfo getSealInfo() {
                return sealInfo;
            }

            public void setSealInfo(SealInfo value) {
                this.sealInfo = value;
            }

            public String getDigestMethod() {
                if (digestMethod == null) {
                    return "MD5";
                } else {
                    return digestMethod;
                }
            }

            public void setDigestMethod(String value) {
                this.digestMethod = value;
            }


            public String getSignaturMethod() {
                if (signatureMethod == null) {
                    return "HASH1";
                } else {
                    return signatureMethod;
                }
            }

            public void setSignaturMethod(String value) {
                this.signatureMethod = value;
            }

            /**
             * Mirrors Signature.Provider field for field. Changes to one class are not reflected
             * in the other.
             */
            public static class Provider {

                protected P12FileLoc p12FileLoc;
                protected String serviceURL;
                protected String name;

                public P12FileLoc getP12FileLoc() {
                    return p12FileLoc;
                }
                public void setP12FileLoc(P12FileLoc value) {
                    this.p12FileLoc = value;
                }
                public String getServiceURL() {
                    return serviceURL;
                }
                public void setServiceURL(String value) {
                    this.serviceURL = value;
                }
                public String getName() {
                    return name;
                }
                public void setName(String value) {
                    this.name = value;
                }

                public static class P12FileLoc {

                    protected String value;
                    protected String password;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                    public String getPassword() {
                        return password;
                    }

                    public void setPassword(String value) {
                        this.password = value;
                    }
                }

            }

            /**
             * Only type has a fallback. The position and size fields are boxed Floats that stay
             * null until set.
             */
            public static class SealInfo {

                protected String iconPath;
                protected String type;
                protected Float posX;
                protected Float posY;
                protected Float sealWidth;
                protected Float sealHeight;

                public String getIconPath() {
                    return iconPath;
                }
                public void setIconPath(String value) {
                    this.iconPath = value;
                }
                /**
                 * A null type reads as "Last", and any stored string, including values other than
                 * "Last", is returned unchanged.
                 */
                public String getType() {
                    if (type == null) {
                        return "Last";
                    } else {
                        return type;
                    }
                }
                public void setType(String value) {
                    this.type = value;
                }
                public Float getPosX() {
                    return posX;
                }
                public void setPosX(Float value) {
                    this.posX = value;
                }
                public Float getPosY() {
                    return posY;
                }
                public void setPosY(Float value) {
                    this.posY = value;
                }
                public Float getSealWidth() {
                    return sealWidth;
                }

                public void setSealWidth(Float value) {
                    this.sealWidth = value;
                }

                public Float getSealHeight() {
                    return sealHeight;
                }

                public void setSealHeight(Float value) {
                    this.sealHeight = value;
                }
            }
        }

        /**
         * The image mark and the text mark are independent fields. Both, one or neither may be
         * set.
         */
        public static class Watermark {

            protected ImageMark imageMark;
            protected TextMark textMark;


            public ImageMark getImageMark() {
                return imageMark;
            }

            public void setImageMark(ImageMark value) {
                this.imageMark = value;
            }

            public TextMark getTextMark() {
                return textMark;
            }

            public void setTextMark(TextMark value) {
                this.textMark = value;
            }


            /**
             * Every field lacks a fallback. Numeric ones are boxed and may be null, and pages is
             * stored as a raw string without parsing.
             */
            public static class ImageMark {

                protected String value;
                protected Float posX;
                protected Float posY;
                protected Float width;
                protected Float height;
                protected String pages;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public Float getPosX() {
                    return posX;
                }

                public void setPosX(Float value) {
                    this.posX = value;
                }

                public Float getPosY() {
                    return posY;
                }

                public void setPosY(Float value) {
                    this.posY = value;
                }

                public Float getWidth() {
                    return width;
                }

                public void setWidth(Float value) {
                    this.width = value;
                }

                public Float getHeight() {
                    return height;
                }

                public void setHeight(Float value) {
                    this.height = value;
                }

                public String getPages() {
                    return pages;
                }

                public void setPages(String value) {
                    this.pages = value;
                }
            }

            /**
             * All twelve fields lack fallbacks and can be null. fontSize is kept as a String even
             * though the position and size fields are Floats.
             */
            public static class TextMark {
                protected String value;
                protected String pages;
                protected Float rotate;
                protected String xPosType;
                protected String yPosType;
                protected Float x;
                protected Float y;
                protected Float width;
                protected Float height;
                protected String fontName;
                protected String color;
                protected String fontSize;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getPages() {
                    return pages;
                }

                public void setPages(String value) {
                    this.pages = value;
                }

                /**
                 * Returns the boxed value unchanged, so an unset angle is null here, whereas
                 * Operate.Rotate.getRotate falls back to 180.
                 */
                public Float getRotate() {
                    return rotate;
                }

                public void setRotate(Float value) {
                    this.rotate = value;
                }

                public String getXPosType() {
                    return xPosType;
                }

                public void setXPosType(String value) {
                    this.xPosType = value;
                }

                public String getYPosType() {
                    return yPosType;
                }

                public void setYPosType(String value) {
                    this.yPosType = value;
                }

                public Float getX() {
                    return x;
                }

                public void setX(Float value) {
                    this.x = value;
                }

                public Float getY() {
                    return y;
                }

                public void setY(Float value) {
                    this.y = value;
                }

                public Float getWidth() {
                    return width;
                }

                public void setWidth(Float value) {
                    this.width = value;
                }

                public Float getHeight() {
                    return height;
                }

                public void setHeight(Float value) {
                    this.height = value;
                }

                public String getFontName() {
                    return fontName;
                }

                public void setFontName(String value) {
                    this.fontName = value;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String value) {
                    this.color = value;
                }

                public String getFontSize() {
                    return fontSize;
                }

                public void setFontSize(String value) {
                    this.fontSize = value;
                }
            }
        }

    }
}
