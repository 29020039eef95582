/*
 * Holds a layered result made of a top-level code/message/success triple, a DataDTO with money
 * totals, a household record (HomeDTO), household income and property details (HomeMsgDTO and its
 * three children) and a list of member records (MemberDTO). Every type is a plain holder whose
 * setters store the given value unchanged; the getters do the defensive work. String getters turn
 * null or zero-length values into "" (two member getters use "暂无" instead), and object and list
 * getters hand back a fresh empty instance when the field is null. Numeric wrapper getters
 * (Integer, Boolean) and getData apply no substitute, so those can still return null.
 */
package com.solvodor.elecinfolib.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder: code, message and success are kept as Strings, so any comparison of success
 * must be done on its text, unlike DataDTO.success which is a Boolean.
 */
public class MyMsgResult {

    private String code;
    private DataDTO data;
    private String message;
    private String success;

    /**
     * TextUtils.isEmpty is true for null and for length 0, so null and "" both come back as ""; a
     * value of " " has length 1 and is returned as is, spaces included.
     */
    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    /**
     * Unlike the nested getters, no default is built here: if data was never set this returns
     * null, so callers must check it before calling getHome, getMember and the rest.
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * Same null-to-"" rule as getCode, so callers can call string methods on the result without a
     * null check.
     */
    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    /**
     * Returns the stored text or "", never null; a caller testing for a value has to compare the
     * string content, since there is no boolean form at this level.
     */
    public String getSuccess() {
        return TextUtils.isEmpty(success) ? "" : success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Payload holder: combines the household, the income details, the member list and several
     * money figures, and each object or list getter below substitutes an empty value for a missing
     * field.
     */
    public static class DataDTO {

        /**
         * home and homeMsg have no private modifier, so code in this package can read them
         * directly and get null, bypassing the defaulting done by getHome and getHomeMsg.
         */
        HomeDTO home;
        HomeMsgDTO homeMsg;
        /**
         * Kept as the exact list passed to setMember; setMember assigns the reference, so later
         * changes made by the caller to that list show through here.
         */
        private List<MemberDTO> member;
        /**
         * Primitive doubles start at 0.0 and can never be null, so a missing amount cannot be told
         * apart from a real zero.
         */
        private double adjustMoney;
        private double adjustMoneyTemp;
        private String qrCode;
        private String hhPhotoH;
        /**
         * Boxed Boolean with no default in its getter; it stays null until set, and an unboxing
         * use such as if (getSuccess()) then throws NullPointerException.
         */
        private Boolean success;
        // 4季 补助额
        private List<Double> quartersMoney;
        // 全年补助额
        private double moneyAll;
        // 上一年已领总补助
        private double lastYearMoney;
        // 上一年年度核对后的补助总额
        private double lastYearAdjustMoneyTemp;

        public double getAdjustMoney() {
            return adjustMoney;
        }

        public double getAdjustMoneyTemp() {
            return adjustMoneyTemp;
        }

        public String getHhPhotoH() {
            return TextUtils.isEmpty(hhPhotoH) ? "" : hhPhotoH;
        }

        /**
         * Builds a new HomeDTO on every call while home is null and does not store it, so edits
         * made through the result are lost: getHome().setHhName("A") followed by
         * getHome().getHhName() gives "", because the second call builds another blank object.
         */
        public HomeDTO getHome() {
            return home == null ? new HomeDTO() : home;
        }

        /**
         * Same rule as getHome: a null homeMsg yields a fresh, unstored HomeMsgDTO whose own
         * getters then yield default child objects, so a whole chain such as
         * getHomeMsg().getFamilyProperty().getArea() gives 0.0 instead of throwing.
         */
        public HomeMsgDTO getHomeMsg() {
            return homeMsg == null ? new HomeMsgDTO() : homeMsg;
        }

        public double getLastYearAdjustMoneyTemp() {
            return lastYearAdjustMoneyTemp;
        }

        public double getLastYearMoney() {
            return lastYearMoney;
        }

        /**
         * A null member field yields a new empty ArrayList that is not kept; adding to it does not
         * change this object, so members have to be put in through setMember.
         */
        public List<MemberDTO> getMember() {
            return member == null ? new ArrayList<>() : member;
        }

        public double getMoneyAll() {
            return moneyAll;
        }

        public String getQrCode() {
            return TextUtils.isEmpty(qrCode) ? "" : qrCode;
        }

        /**
         * Null gives a new empty list that is not kept; when set, the list is returned as stored,
         * so its size is whatever was supplied and callers should check size before indexing a
         * quarter, e.g. get(3) on an empty list throws IndexOutOfBoundsException.
         */
        public List<Double> getQuartersMoney() {
            return quartersMoney == null ? new ArrayList<>() : quartersMoney;
        }

        /**
         * Returned unchanged, so the result may be null as well as true or false.
         */
        public Boolean getSuccess() {
            return success;
        }

        public void setAdjustMoney(double adjustMoney) {
            this.adjustMoney = adjustMoney;
        }

        public void setAdjustMoneyTemp(double adjustMoneyTemp) {
            this.adjustMoneyTemp = adjustMoneyTemp;
        }

        public void setHhPhotoH(String hhPhotoH) {
            this.hhPhotoH = hhPhotoH;
        }

        public void setHome(HomeDTO home) {
            this.home = home;
        }

        public void setHomeMsg(HomeMsgDTO homeMsg) {
            this.homeMsg = homeMsg;
        }

        public void setLastYearAdjustMoneyTemp(double lastYearAdjustMoneyTemp) {
            this.lastYearAdjustMoneyTemp = lastYearAdjustMoneyTemp;
        }

        public void setLastYearMoney(double lastYearMoney) {
            this.lastYearMoney = lastYearMoney;
        }

        public void setMember(List<MemberDTO> member) {
            this.member = member;
        }

        public void setMoneyAll(double moneyAll) {
            this.moneyAll = moneyAll;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setQuartersMoney(List<Double> quartersMoney) {
            this.quartersMoney = quartersMoney;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        /**
         * Household record: string fields are read back through the empty-to-"" rule, while the
         * Integer fields are returned unchanged and may be null.
         */
        public static class HomeDTO {

            private String applyHid;
            private String applyReason;
            private String contacePhone;
            private String drafttime;
            private String ensureId;
            private String ensureType;
            private String ensureTypeN;
            private String ensureTypec;
            private String ensureTypecn;
            private String hhId;
            private String hhIdentity;
            private String hhName;
            private String homeAddress;
            /**
             * Integer fields below have no default in their getters; unboxing a null one into an
             * int throws NullPointerException, so callers must test for null first.
             */
            private Integer homeCausesPoverty;
            private String hpermitDate;
            private String hstopDate;
            private String hvId;
            private Integer isStress;
            private Integer iscity;
            private String iscityName;
            private Integer memCount;
            /**
             * Held as Integer here (and in MemberDTO), while DataDTO keeps its money figures as
             * double, so whole-number and fractional amounts come from different fields.
             */
            private Integer money;
            private String permitDate;
            private Integer planChilds;
            private String stopDate;
            private Integer surePopulation;
            private String unitId;
            private String unitName;
            private String unitNameAll;
            private Integer versionNum;
            private String vid;
            private Integer vpState;

            /**
             * Each string getter in this class follows the same rule: null or length 0 gives "",
             * anything else is returned exactly as stored.
             */
            public String getApplyHid() {
                return TextUtils.isEmpty(applyHid) ? "" : applyHid;
            }

            public String getApplyReason() {
                return TextUtils.isEmpty(applyReason) ? "" : applyReason;
            }

            public String getContacePhone() {
                return TextUtils.isEmpty(contacePhone) ? "" : contacePhone;
            }

            public String getDrafttime() {
                return TextUtils.isEmpty(drafttime) ? "" : drafttime;
            }

            public String getEnsureId() {
                return TextUtils.isEmpty(ensureId) ? "" : ensureId;
            }

            public String getEnsureType() {
                return TextUtils.isEmpty(ensureType) ? "" : ensureType;
            }

            public String getEnsureTypeN() {
                return TextUtils.isEmpty(ensureTypeN) ? "" : ensureTypeN;
            }

            public String getEnsureTypec() {
                return TextUtils.isEmpty(ensureTypec) ? "" : ensureTypec;
            }

            public String getEnsureTypecn() {
                return TextUtils.isEmpty(ensureTypecn) ? "" : ensureTypecn;
            }

            public String getHhId() {
                return TextUtils.isEmpty(hhId) ? "" : hhId;
            }

            public String getHhIdentity() {
                return TextUtils.isEmpty(hhIdentity) ? "" : hhIdentity;
            }

            public String getHhName() {
                return TextUtils.isEmpty(hhName) ? "" : hhName;
            }

            public String getHomeAddress() {
                return TextUtils.isEmpty(homeAddress) ? "" : homeAddress;
            }

            /**
             * Returned as the raw Integer; no mapping to text is done in this class, and null is
             * passed through.
             */
            public Integer getHomeCausesPoverty() {
                return homeCausesPoverty;
            }

            public String getHpermitDate() {
                return TextUtils.isEmpty(hpermitDate) ? "" : hpermitDate;
            }

            public String getHstopDate() {
                return TextUtils.isEmpty(hstopDate) ? "" : hstopDate;
            }

            public String getHvId() {
                return TextUtils.isEmpty(hvId) ? "" : hvId;
            }

            public Integer getIsStress() {
                return isStress;
            }

            public Integer getIscity() {
                return iscity;
            }

            public String getIscityName() {
                return TextUtils.isEmpty(iscityName) ? "" : iscityName;
            }

            public Integer getMemCount() {
                return memCount;
            }

            public Integer getMoney() {
                return money;
            }

            public String getPermitDate() {
                return TextUtils.isEmpty(permitDate) ? "" : permitDate;
            }

            public Integer getPlanChilds() {
                return planChilds;
            }

            public String getStopDate() {
                return TextUtils.isEmpty(stopDate) ? "" : stopDate;
            }

            public Integer getSurePopulation() {
                return surePopulation;
            }

            public String getUnitId() {
                return TextUtils.isEmpty(unitId) ? "" : unitId;
            }

            public String getUnitName() {
                return TextUtils.isEmpty(unitName) ? "" : unitName;
            }

            public String getUnitNameAll() {
                return TextUtils.isEmpty(unitNameAll) ? "" : unitNameAll;
            }

            public Integer getVersionNum() {
                return versionNum;
            }

            public String getVid() {
                return TextUtils.isEmpty(vid) ? "" : vid;
            }

            public Integer getVpState() {
                return vpState;
            }

            public void setApplyHid(String applyHid) {
                this.applyHid = applyHid;
            }

            public void setApplyReason(String applyReason) {
                this.applyReason = applyReason;
            }

            public void setContacePhone(String contacePhone) {
                this.contacePhone = contacePhone;
            }

            public void setDrafttime(String drafttime) {
                this.drafttime = drafttime;
            }

            public void setEnsureId(String ensureId) {
                this.ensureId = ensureId;
            }

            public void setEnsureType(String ensureType) {
                this.ensureType = ensureType;
            }

            public void setEnsureTypeN(String ensureTypeN) {
                this.ensureTypeN = ensureTypeN;
            }

            public void setEnsureTypec(String ensureTypec) {
                this.ensureTypec = ensureTypec;
            }

            public void setEnsureTypecn(String ensureTypecn) {
                this.ensureTypecn = ensureTypecn;
            }

            public void setHhId(String hhId) {
                this.hhId = hhId;
            }

            public void setHhIdentity(String hhIdentity) {
                this.hhIdentity = hhIdentity;
            }

            public void setHhName(String hhName) {
                this.hhName = hhName;
            }

            public void setHomeAddress(String homeAddress) {
                this.homeAddress = homeAddress;
            }

            public void setHomeCausesPoverty(Integer homeCausesPoverty) {
                this.homeCausesPoverty = homeCausesPoverty;
            }

            public void setHpermitDate(String hpermitDate) {
                this.hpermitDate = hpermitDate;
            }

            public void setHstopDate(String hstopDate) {
                this.hstopDate = hstopDate;
            }

            public void setHvId(String hvId) {
                this.hvId = hvId;
            }

            public void setIsStress(Integer isStress) {
                this.isStress = isStress;
            }

            public void setIscity(Integer iscity) {
                this.iscity = iscity;
            }

            public void setIscityName(String iscityName) {
                this.iscityName = iscityName;
            }

            public void setMemCount(Integer memCount) {
                this.memCount = memCount;
            }

            public void setMoney(Integer money) {
                this.money = money;
            }

            public void setPermitDate(String permitDate) {
                this.permitDate = permitDate;
            }

            public void setPlanChilds(Integer planChilds) {
                this.planChilds = planChilds;
            }

            public void setStopDate(String stopDate) {
                this.stopDate = stopDate;
            }

            public void setSurePopulation(Integer surePopulation) {
                this.surePopulation = surePopulation;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setUnitNameAll(String unitNameAll) {
                this.unitNameAll = unitNameAll;
            }

            public void setVersionNum(Integer versionNum) {
                this.versionNum = versionNum;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public void setVpState(Integer vpState) {
                this.vpState = vpState;
            }
        }

        /**
         * Groups three child holders; each getter substitutes a newly built default child when its
         * field is null, and the fields are package-private, so direct field reads in this package
         * can see null.
         */
        public static class HomeMsgDTO {

            FamilyPropertyDTO familyProperty;
            HouseholdIncomeDTO householdIncome;
            IncomeAccountingDTO incomeAccounting;

            /**
             * A fresh FamilyPropertyDTO is built per call when the field is null and is not
             * stored, so setters called on it do not reach this object; setFamilyProperty is the
             * only way to attach one.
             */
            public FamilyPropertyDTO getFamilyProperty() {
                return familyProperty == null ? new FamilyPropertyDTO() : familyProperty;
            }

            /**
             * Same defaulting as getFamilyProperty: on null, a new HouseholdIncomeDTO whose five
             * amounts read 0.0 is returned and not kept.
             */
            public HouseholdIncomeDTO getHouseholdIncome() {
                return householdIncome == null ? new HouseholdIncomeDTO() : householdIncome;
            }

            /**
             * On null, returns a new, unstored IncomeAccountingDTO whose two amounts are 0.0 and
             * whose two counts are 0.
             */
            public IncomeAccountingDTO getIncomeAccounting() {
                return incomeAccounting == null ? new IncomeAccountingDTO() : incomeAccounting;
            }

            public void setFamilyProperty(FamilyPropertyDTO familyProperty) {
                this.familyProperty = familyProperty;
            }

            public void setHouseholdIncome(HouseholdIncomeDTO householdIncome) {
                this.householdIncome = householdIncome;
            }

            public void setIncomeAccounting(IncomeAccountingDTO incomeAccounting) {
                this.incomeAccounting = incomeAccounting;
            }

            /**
             * Property record; its constructor fills the string fields with "", so a default
             * instance built by getFamilyProperty reads back as "" for address, name and typeName
             * and 0.0 for area.
             */
            public static class FamilyPropertyDTO {

                String address;
                double area;
                String name;
                String typeName;

                /**
                 * The string fields are set to "" rather than left null; the getters would map
                 * null to "" anyway, so this mainly matters for direct field reads inside the
                 * package.
                 */
                public FamilyPropertyDTO() {
                    name = "";
                    area = 0;
                    typeName = "";
                    address = "";
                }

                public String getAddress() {
                    return TextUtils.isEmpty(address) ? "" : address;
                }

                /**
                 * Primitive double, so an unset area reads 0.0 and cannot be distinguished from a
                 * reported zero.
                 */
                public double getArea() {
                    return area;
                }

                public String getName() {
                    return TextUtils.isEmpty(name) ? "" : name;
                }

                public String getTypeName() {
                    return TextUtils.isEmpty(typeName) ? "" : typeName;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setArea(double area) {
                    this.area = area;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }
            }

            /**
             * Holds five separate income amounts as primitive doubles; nothing here adds them up,
             * so any total is left to the caller or taken from
             * IncomeAccountingDTO.totalFamilyIncome.
             */
            public static class HouseholdIncomeDTO {

                double operatingIncome; // 经营净收益
                double income; // 工资性收入
                double propertyIncome; // 财产净收益
                double transferIncome; // 转移净收益
                double otherIncome; // 其他收益

                /**
                 * Writes 0 to every amount, which equals the value Java already gives new double
                 * fields, so a default instance reads 0.0 for all five.
                 */
                public HouseholdIncomeDTO() {
                    operatingIncome = 0;
                    income = 0;
                    propertyIncome = 0;
                    transferIncome = 0;
                    otherIncome = 0;
                }

                /**
                 * Returned exactly as stored; no rounding is done, so display code has to format
                 * values such as 1234.5 itself.
                 */
                public double getIncome() {
                    return income;
                }

                public double getOperatingIncome() {
                    return operatingIncome;
                }

                public double getOtherIncome() {
                    return otherIncome;
                }

                public double getPropertyIncome() {
                    return propertyIncome;
                }

                public double getTransferIncome() {
                    return transferIncome;
                }

                public void setIncome(double income) {
                    this.income = income;
                }

                public void setOperatingIncome(double operatingIncome) {
                    this.operatingIncome = operatingIncome;
                }

                public void setOtherIncome(double otherIncome) {
                    this.otherIncome = otherIncome;
                }

                public void setPropertyIncome(double propertyIncome) {
                    this.propertyIncome = propertyIncome;
                }

                public void setTransferIncome(double transferIncome) {
                    this.transferIncome = transferIncome;
                }
            }

            /**
             * Holds the computed totals; per-capita and total income are doubles, and the two
             * counts are ints.
             */
            public static class IncomeAccountingDTO {

                double perCapitaIncome;
                double totalFamilyIncome;
                /**
                 * familyCoverage and liveTogether are primitive ints, unlike the Integer counts in
                 * HomeDTO and MemberDTO, so they read 0 when unset and are never null.
                 */
                int familyCoverage;
                int liveTogether;

                /**
                 * Sets all four fields to 0, the same as Java's defaults, so an instance from
                 * getIncomeAccounting reads 0.0, 0.0, 0 and 0.
                 */
                public IncomeAccountingDTO() {
                    perCapitaIncome = 0;
                    totalFamilyIncome = 0;
                    familyCoverage = 0;
                    liveTogether = 0;
                }

                public int getFamilyCoverage() {
                    return familyCoverage;
                }

                public int getLiveTogether() {
                    return liveTogether;
                }

                /**
                 * Stored separately from totalFamilyIncome; no division is done here, so the two
                 * values are only as consistent as the data put in.
                 */
                public double getPerCapitaIncome() {
                    return perCapitaIncome;
                }

                public double getTotalFamilyIncome() {
                    return totalFamilyIncome;
                }

                public void setFamilyCoverage(int familyCoverage) {
                    this.familyCoverage = familyCoverage;
                }

                public void setLiveTogether(int liveTogether) {
                    this.liveTogether = liveTogether;
                }

                public void setPerCapitaIncome(double perCapitaIncome) {
                    this.perCapitaIncome = perCapitaIncome;
                }

                public void setTotalFamilyIncome(double totalFamilyIncome) {
                    this.totalFamilyIncome = totalFamilyIncome;
                }
            }
        }

        /**
         * Member record: shares many field names with HomeDTO and adds personal fields such as
         * age, sex and health state; strings are defaulted on read and Integers are returned as
         * is.
         */
        public static class MemberDTO {

            /**
             * Integer rather than int, so an age that was never set comes back null and must be
             * checked before arithmetic.
             */
            private Integer age;
            private String applyHid;
            private String applyReason;
            private String contacePhone;
            private String drafttime;
            private String ensureId;
            private String ensureType;
            private String ensureTypeN;
            private Integer healthState;
            private String healthStateName;
            private String hhId;
            private String hhIdentity;
            private String hhName;
            private String homeAddress;
            private String hpermitDate;
            private String hstopDate;
            private String hvId;
            private String identifcardId;
            private Integer isStress;
            private Integer iscity;
            private Integer memCount;
            private String memberId;
            private String memberName;
            private Integer money;
            private String permitDate;
            private Integer planChilds;
            private String relationshipCode;
            private Integer sex;
            private String sexName;
            private String stopDate;
            private String unitId;
            private String unitName;
            private String unitNameAll;
            private Integer versionNum;
            private String vid;

            public Integer getAge() {
                return age;
            }

            public String getApplyHid() {
                return TextUtils.isEmpty(applyHid) ? "" : applyHid;
            }

            public String getApplyReason() {
                return TextUtils.isEmpty(applyReason) ? "" : applyReason;
            }

            public String getContacePhone() {
                return TextUtils.isEmpty(contacePhone) ? "" : contacePhone;
            }

            public String getDrafttime() {
                return TextUtils.isEmpty(drafttime) ? "" : drafttime;
            }

            public String getEnsureId() {
                return TextUtils.isEmpty(ensureId) ? "" : ensureId;
            }

            public String getEnsureType() {
                return TextUtils.isEmpty(ensureType) ? "" : ensureType;
            }

            public String getEnsureTypeN() {
                return TextUtils.isEmpty(ensureTypeN) ? "" : ensureTypeN;
            }

            /**
             * The numeric state and its text form are independent fields; setting one does not
             * update the other.
             */
            public Integer getHealthState() {
                return healthState;
            }

            /**
             * Unlike the other string getters here, null or "" gives the fixed text "暂无" instead
             * of "", so a missing health state never shows as blank.
             */
            public String getHealthStateName() {
                return TextUtils.isEmpty(healthStateName) ? "暂无" : healthStateName;
            }

            public String getHhId() {
                return TextUtils.isEmpty(hhId) ? "" : hhId;
            }

            public String getHhIdentity() {
                return TextUtils.isEmpty(hhIdentity) ? "" : hhIdentity;
            }

            public String getHhName() {
                return TextUtils.isEmpty(hhName) ? "" : hhName;
            }

            public String getHomeAddress() {
                return TextUtils.isEmpty(homeAddress) ? "" : homeAddress;
            }

            public String getHpermitDate() {
                return TextUtils.isEmpty(hpermitDate) ? "" : hpermitDate;
            }

            public String getHstopDate() {
                return TextUtils.isEmpty(hstopDate) ? "" : hstopDate;
            }

            public String getHvId() {
                return TextUtils.isEmpty(hvId) ? "" : hvId;
            }

            /**
             * Null or "" gives ""; other text is returned unchanged, with no format check.
             */
            public String getIdentifcardId() {
                return TextUtils.isEmpty(identifcardId) ? "" : identifcardId;
            }

            public Integer getIsStress() {
                return isStress;
            }

            public Integer getIscity() {
                return iscity;
            }

            public Integer getMemCount() {
                return memCount;
            }

            public String getMemberId() {
                return TextUtils.isEmpty(memberId) ? "" : memberId;
            }

            public String getMemberName() {
                return TextUtils.isEmpty(memberName) ? "" : memberName;
            }

            public Integer getMoney() {
                return money;
            }

            public String getPermitDate() {
                return TextUtils.isEmpty(permitDate) ? "" : permitDate;
            }

            public Integer getPlanChilds() {
                return planChilds;
            }

            public String getRelationshipCode() {
                return TextUtils.isEmpty(relationshipCode) ? "" : relationshipCode;
            }

            /**
             * The raw Integer is returned and may be null; its text form comes from getSexName,
             * which is stored separately.
             */
            public Integer getSex() {
                return sex;
            }

            /**
             * Same substitute as getHealthStateName: null or "" gives "暂无", so callers testing for
             * a missing sex name must compare against "暂无", not "".
             */
            public String getSexName() {
                return TextUtils.isEmpty(sexName) ? "暂无" : sexName;
            }

            public String getStopDate() {
                return TextUtils.isEmpty(stopDate) ? "" : stopDate;
            }

            public String getUnitId() {
                return TextUtils.isEmpty(unitId) ? "" : unitId;
            }

            public String getUnitName() {
                return TextUtils.isEmpty(unitName) ? "" : unitName;
            }

            public String getUnitNameAll() {
                return TextUtils.isEmpty(unitNameAll) ? "" : unitNameAll;
            }

            public Integer getVersionNum() {
                return versionNum;
            }

            public String getVid() {
                return TextUtils.isEmpty(vid) ? "" : vid;
            }

            /**
             * Stores the value as given, null included; the getter then returns that null
             * unchanged.
             */
            public void setAge(Integer age) {
                this.age = age;
            }

            public void setApplyHid(String applyHid) {
                this.applyHid = applyHid;
            }

            public void setApplyReason(String applyReason) {
                this.applyReason = applyReason;
            }

            public void setContacePhone(String contacePhone) {
                this.contacePhone = contacePhone;
            }

            public void setDrafttime(String drafttime) {
                this.drafttime = drafttime;
            }

            public void setEnsureId(String ensureId) {
                this.ensureId = ensureId;
            }

            public void setEnsureType(String ensureType) {
                this.ensureType = ensureType;
            }

            public void setEnsureTypeN(String ensureTypeN) {
                this.ensureTypeN = ensureTypeN;
            }

            public void setHealthState(Integer healthState) {
                this.healthState = healthState;
            }

            public void setHealthStateName(String healthStateName) {
                this.healthStateName = healthStateName;
            }

            public void setHhId(String hhId) {
                this.hhId = hhId;
            }

            public void setHhIdentity(String hhIdentity) {
                this.hhIdentity = hhIdentity;
            }

            public void setHhName(String hhName) {
                this.hhName = hhName;
            }

            public void setHomeAddress(String homeAddress) {
                this.homeAddress = homeAddress;
            }

            public void setHpermitDate(String hpermitDate) {
                this.hpermitDate = hpermitDate;
            }

            public void setHstopDate(String hstopDate) {
                this.hstopDate = hstopDate;
            }

            public void setHvId(String hvId) {
                this.hvId = hvId;
            }

            public void setIdentifcardId(String identifcardId) {
                this.identifcardId = identifcardId;
            }

            public void setIsStress(Integer isStress) {
                this.isStress = isStress;
            }

            public void setIscity(Integer iscity) {
                this.iscity = iscity;
            }

            public void setMemCount(Integer memCount) {
                this.memCount = memCount;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public void setMoney(Integer money) {
                this.money = money;
            }

            public void setPermitDate(String permitDate) {
                this.permitDate = permitDate;
            }

            public void setPlanChilds(Integer planChilds) {
                this.planChilds = planChilds;
            }

            public void setRelationshipCode(String relationshipCode) {
                this.relationshipCode = relationshipCode;
            }

            public void setSex(Integer sex) {
                this.sex = sex;
            }

            public void setSexName(String sexName) {
                this.sexName = sexName;
            }

            public void setStopDate(String stopDate) {
                this.stopDate = stopDate;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setUnitNameAll(String unitNameAll) {
                this.unitNameAll = unitNameAll;
            }

            public void setVersionNum(Integer versionNum) {
                this.versionNum = versionNum;
            }

            /**
             * Stores the value unchanged; an empty string set here is later read back through
             * getVid as "".
             */
            public void setVid(String vid) {
                this.vid = vid;
            }
        }
    }
}
