/*
 * Holds a sales organization tree as nested beans: areas contain departments, departments contain
 * groups, and groups contain individual salesmen, with each level wrapping its children in a
 * list-holder bean. Every level from the area down implements Parcelable. Each one writes its own
 * fields, then passes its child list-holder to writeParcelable, which writes each child through
 * writeTypedList, so a whole area subtree is flattened depth-first and rebuilt by the matching
 * chain of CREATOR objects. Read order in each Parcel constructor must mirror write order exactly.
 * Selection flags and the leader and branchLevel strings sit beside the parceled fields, but only
 * the salesman flag is written to a Parcel.
 */
package com.sylarix.mshmobieapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree, holding one ServiceAreaListBean. Unlike the nested levels from
 * ServiceAreaDTOBean down, this class and ServiceAreaListBean are not Parcelable, so to pass data
 * through a Parcel a caller must send the area objects or lists rather than this root.
 */
public class SalesStaffDataBean {
    /**
     * Null until setServiceAreaList is called, since there is no initializer or constructor that
     * fills it.
     */
    private ServiceAreaListBean serviceAreaList;

    /**
     * Returns the held reference itself, so changes a caller makes to the returned bean are seen
     * by every other holder of this root.
     */
    public ServiceAreaListBean getServiceAreaList() {
        return serviceAreaList;
    }

    public void setServiceAreaList(ServiceAreaListBean serviceAreaList) {
        this.serviceAreaList = serviceAreaList;
    }

    /**
     * Thin wrapper whose only content is the area list.
     */
    public static class ServiceAreaListBean {
        /**
         * Null until set; callers walking the tree must handle a null list as well as an empty
         * one.
         */
        private List<ServiceAreaDTOBean> serviceAreaDTO;

        /**
         * Returns the stored list itself rather than a copy, so adding, removing or toggling
         * selection on its elements changes this bean in place.
         */
        public List<ServiceAreaDTOBean> getServiceAreaDTO() {
            return serviceAreaDTO;
        }

        public void setServiceAreaDTO(List<ServiceAreaDTOBean> serviceAreaDTO) {
            this.serviceAreaDTO = serviceAreaDTO;
        }

        /**
         * One service area. Its Parcel form carries areaCode, areaName, numberOfPeople and the
         * department subtree. isSelected, areaLeader and branchLevel are not written, so a copy
         * rebuilt from a Parcel has them as false, null and null.
         */
        public static class ServiceAreaDTOBean implements Parcelable {
            /**
             * 地区代码
             */
            private String areaCode;
            /**
             * 地区名称
             */
            private String areaName;
            /**
             * 人数
             */
            private int numberOfPeople;
            /**
             * May be null; writeParcelable records a null marker for it and readParcelable then
             * returns null, so the null survives a round trip.
             */
            private ServiceDepartmentListBean serviceDepartmentList;
            /**
             * 是否选中
             */
            private boolean isSelected;

            /**
             * Kept in memory only; writeToParcel and the Parcel constructor do not touch this
             * field.
             */
            private String areaLeader;
            /**
             * Like areaLeader, this field is absent from the Parcel form.
             */
            private String branchLevel;

            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaLeader() {
                return areaLeader;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getBranchLevel() {
                return branchLevel;
            }

            public int getNumberOfPeople() {
                return numberOfPeople;
            }

            public ServiceDepartmentListBean getServiceDepartmentList() {
                return serviceDepartmentList;
            }

            /**
             * Reflects whatever setSelected last stored on this instance; after unparceling it is
             * false because the flag is not in the stream.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public void setAreaLeader(String areaLeader) {
                this.areaLeader = areaLeader;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setBranchLevel(String branchLevel) {
                this.branchLevel = branchLevel;
            }

            public void setNumberOfPeople(int numberOfPeople) {
                this.numberOfPeople = numberOfPeople;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public void setServiceDepartmentList(ServiceDepartmentListBean serviceDepartmentList) {
                this.serviceDepartmentList = serviceDepartmentList;
            }

            /**
             * Fields must be read in exactly the order writeToParcel wrote them: string, string,
             * int, then the nested Parcelable. Reordering either side without the other shifts
             * every later read onto the wrong bytes.
             */
            protected ServiceAreaDTOBean(Parcel in) {
                areaCode = in.readString();
                areaName = in.readString();
                numberOfPeople = in.readInt();
                // The class loader is needed so the Parcel can instantiate
                // ServiceDepartmentListBean from the class name stored by writeParcelable. That
                // class's CREATOR then recurses into departments, groups and salesmen.
                serviceDepartmentList = in.readParcelable(ServiceDepartmentListBean.class.getClassLoader());
            }

            /**
             * Parcelable requires a public static final field named CREATOR. Both readTypedList
             * and readParcelable use it to build instances, since the only constructor here is the
             * protected Parcel one.
             */
            public static final Creator<ServiceAreaDTOBean> CREATOR = new Creator<ServiceAreaDTOBean>() {
                @Override
                public ServiceAreaDTOBean createFromParcel(Parcel in) {
                    return new ServiceAreaDTOBean(in);
                }

                @Override
                public ServiceAreaDTOBean[] newArray(int size) {
                    // Used when the platform needs a typed array, for example reading a Parcelable
                    // array; the slots start as null.
                    return new ServiceAreaDTOBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero means no file descriptors or other special objects are embedded in the
                // written data.
                return 0;
            }

            /**
             * The flags argument is forwarded unchanged to the nested writeParcelable so the child
             * subtree is written under the same flags.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(areaCode);
                parcel.writeString(areaName);
                parcel.writeInt(numberOfPeople);
                // Writes the child's class name followed by its contents. For an area holding two
                // departments, each with one group of three salesmen, the stream after this area's
                // int holds the department count 2, then each department's own fields followed by
                // its one group, whose own fields are followed by three salesman records.
                parcel.writeParcelable(serviceDepartmentList, i);
            }

            /**
             * List holder for the departments under one area. In a Parcel it is nothing but the
             * typed list of ServiceDepartmentDTOBean records.
             */
            public static class ServiceDepartmentListBean implements Parcelable {
                /**
                 * 下辖部门集合：
                 */
                private List<ServiceDepartmentDTOBean> serviceDepartmentDTO;

                /**
                 * Returns the held list directly; after unparceling it is a fresh ArrayList owned
                 * by this bean.
                 */
                public List<ServiceDepartmentDTOBean> getServiceDepartmentDTO() {
                    return serviceDepartmentDTO;
                }

                public void setServiceDepartmentDTO(List<ServiceDepartmentDTOBean> serviceDepartmentDTO) {
                    this.serviceDepartmentDTO = serviceDepartmentDTO;
                }

                protected ServiceDepartmentListBean(Parcel in) {
                    // No field initializer exists, so the field is always null on reaching this
                    // check and a new ArrayList is made. The list is therefore never null after
                    // unparceling, and readTypedList has a list to fill.
                    if (serviceDepartmentDTO == null) {
                        serviceDepartmentDTO = new ArrayList<>();
                    }
                    // Reads the element count written by writeTypedList and builds each department
                    // with ServiceDepartmentDTOBean.CREATOR, appending them in their original
                    // order.
                    in.readTypedList(serviceDepartmentDTO, ServiceDepartmentDTOBean.CREATOR);
                }

                /**
                 * Looked up through readParcelable when a ServiceAreaDTOBean is being rebuilt.
                 */
                public static final Creator<ServiceDepartmentListBean> CREATOR = new Creator<ServiceDepartmentListBean>() {
                    @Override
                    public ServiceDepartmentListBean createFromParcel(Parcel in) {
                        return new ServiceDepartmentListBean(in);
                    }

                    @Override
                    public ServiceDepartmentListBean[] newArray(int size) {
                        return new ServiceDepartmentListBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    // Writes the count and then each element's writeToParcel output. The element
                    // CREATOR used on the read side must therefore match
                    // ServiceDepartmentDTOBean's write order.
                    parcel.writeTypedList(serviceDepartmentDTO);
                }

                /**
                 * One department. Its Parcel form carries departmentCode, departmentName,
                 * numberOfPeople, belongingToAreaCode and the group subtree. isSelected,
                 * branchLevel and departmentLeader are not written and come back as false and
                 * null.
                 */
                public static class ServiceDepartmentDTOBean implements Parcelable {
                    /**
                     * 部门代码
                     */
                    private String departmentCode;
                    /**
                     * 部门名称
                     */
                    private String departmentName;
                    /**
                     * 人数
                     */
                    private int numberOfPeople;
                    /**
                     * 归属区域代码
                     */
                    private String belongingToAreaCode;
                    /**
                     * May be null; the null is kept across a Parcel round trip the same way as the
                     * area's department list.
                     */
                    private ServiceGroupListBean serviceGroupList;
                    /**
                     * 是否选中
                     */
                    private boolean isSelected;

                    /**
                     * Held in memory only, like branchLevel on the area.
                     */
                    private String branchLevel;
                    /**
                     * Also absent from the Parcel form.
                     */
                    private String departmentLeader;

                    public String getBelongingToAreaCode() {
                        return belongingToAreaCode;
                    }

                    public String getBranchLevel() {
                        return branchLevel;
                    }

                    public String getDepartmentCode() {
                        return departmentCode;
                    }

                    public String getDepartmentLeader() {
                        return departmentLeader;
                    }

                    public String getDepartmentName() {
                        return departmentName;
                    }

                    public int getNumberOfPeople() {
                        return numberOfPeople;
                    }

                    public ServiceGroupListBean getServiceGroupList() {
                        return serviceGroupList;
                    }

                    /**
                     * Only the in-memory value; a department rebuilt from a Parcel starts
                     * unselected.
                     */
                    public boolean isSelected() {
                        return isSelected;
                    }

                    /**
                     * Stored as given; nothing here checks that it matches the areaCode of the
                     * area whose list holds this department.
                     */
                    public void setBelongingToAreaCode(String belongingToAreaCode) {
                        this.belongingToAreaCode = belongingToAreaCode;
                    }

                    public void setBranchLevel(String branchLevel) {
                        this.branchLevel = branchLevel;
                    }

                    public void setDepartmentCode(String departmentCode) {
                        this.departmentCode = departmentCode;
                    }

                    public void setDepartmentLeader(String departmentLeader) {
                        this.departmentLeader = departmentLeader;
                    }

                    public void setDepartmentName(String departmentName) {
                        this.departmentName = departmentName;
                    }

                    public void setNumberOfPeople(int numberOfPeople) {
                        this.numberOfPeople = numberOfPeople;
                    }

                    public void setSelected(boolean selected) {
                        isSelected = selected;
                    }

                    public void setServiceGroupList(ServiceGroupListBean serviceGroupList) {
                        this.serviceGroupList = serviceGroupList;
                    }

                    /**
                     * Read order must match writeToParcel: string, string, int, string, then the
                     * nested group list. Inserting a field on one side only corrupts every read
                     * that follows, including the sibling departments read after this one.
                     */
                    protected ServiceDepartmentDTOBean(Parcel in) {
                        departmentCode = in.readString();
                        departmentName = in.readString();
                        numberOfPeople = in.readInt();
                        belongingToAreaCode = in.readString();
                        // The loader lets readParcelable resolve ServiceGroupListBean, whose
                        // CREATOR continues the recursion into groups and salesmen.
                        serviceGroupList = in.readParcelable(ServiceGroupListBean.class.getClassLoader());
                    }

                    /**
                     * Passed explicitly to readTypedList by ServiceDepartmentListBean, so this is
                     * the entry point for each department in a list.
                     */
                    public static final Creator<ServiceDepartmentDTOBean> CREATOR = new Creator<ServiceDepartmentDTOBean>() {
                        @Override
                        public ServiceDepartmentDTOBean createFromParcel(Parcel in) {
                            return new ServiceDepartmentDTOBean(in);
                        }

                        @Override
                        public ServiceDepartmentDTOBean[] newArray(int size) {
                            return new ServiceDepartmentDTOBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes the five parceled fields in the order the Parcel constructor reads
                     * them, passing the flags on to the nested group list.
                     */
                    @Override
                    public void writeToParcel(Parcel parcel, int i) {
                        parcel.writeString(departmentCode);
                        parcel.writeString(departmentName);
                        parcel.writeInt(numberOfPeople);
                        parcel.writeString(belongingToAreaCode);
                        parcel.writeParcelable(serviceGroupList, i);
                    }

                    /**
                     * List holder for the groups under one department. Like the department holder,
                     * its Parcel form is only the typed list.
                     */
                    public static class ServiceGroupListBean implements Parcelable {
                        private List<ServiceGroupDTOBean> serviceGroupDTO;

                        /**
                         * Returns the live list, not a copy.
                         */
                        public List<ServiceGroupDTOBean> getServiceGroupDTO() {
                            return serviceGroupDTO;
                        }

                        public void setServiceGroupDTO(List<ServiceGroupDTOBean> serviceGroupDTO) {
                            this.serviceGroupDTO = serviceGroupDTO;
                        }

                        protected ServiceGroupListBean(Parcel in) {
                            // Always true here because the field has no initializer, so the list
                            // is created before readTypedList fills it and is never null after
                            // unparceling.
                            if (serviceGroupDTO == null) {
                                serviceGroupDTO = new ArrayList<>();
                            }
                            // Builds each group with ServiceGroupDTOBean.CREATOR in the order they
                            // were written.
                            in.readTypedList(serviceGroupDTO, ServiceGroupDTOBean.CREATOR);
                        }

                        public static final Creator<ServiceGroupListBean> CREATOR = new Creator<ServiceGroupListBean>() {
                            @Override
                            public ServiceGroupListBean createFromParcel(Parcel in) {
                                return new ServiceGroupListBean(in);
                            }

                            @Override
                            public ServiceGroupListBean[] newArray(int size) {
                                return new ServiceGroupListBean[size];
                            }
                        };

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int i) {
                            // Writes the count followed by each group's writeToParcel output.
                            parcel.writeTypedList(serviceGroupDTO);
                        }

                        /**
                         * One group. Its Parcel form carries groupAgentCode, groupAgentName,
                         * numberOfPeople, belongingToDepartmentCode and the salesman subtree.
                         * isSelected, branchLevel and groupLeader are not written and come back as
                         * false and null.
                         */
                        public static class ServiceGroupDTOBean implements Parcelable {
                            /**
                             * 团队代码
                             */
                            private String groupAgentCode;
                            /**
                             * 团队名称
                             */
                            private String groupAgentName;
                            /**
                             * 人数
                             */
                            private int numberOfPeople;
                            /**
                             * 归属部门代码
                             */
                            private String belongingToDepartmentCode;
                            /**
                             * May be null; readParcelable restores the null when the stored marker
                             * says so.
                             */
                            private SalesmanIInfoBean salesmanIInfo;
                            /**
                             * 是否选中
                             */
                            private boolean isSelected;

                            /**
                             * Held in memory only.
                             */
                            private String branchLevel;
                            /**
                             * Also not part of the Parcel form.
                             */
                            private String groupLeader;

                            public String getBelongingToDepartmentCode() {
                                return belongingToDepartmentCode;
                            }

                            public String getBranchLevel() {
                                return branchLevel;
                            }

                            public String getGroupAgentCode() {
                                return groupAgentCode;
                            }

                            public String getGroupAgentName() {
                                return groupAgentName;
                            }

                            public String getGroupLeader() {
                                return groupLeader;
                            }

                            public int getNumberOfPeople() {
                                return numberOfPeople;
                            }

                            public SalesmanIInfoBean getSalesmanIInfo() {
                                return salesmanIInfo;
                            }

                            /**
                             * In-memory value only; it resets to false when a group is rebuilt
                             * from a Parcel.
                             */
                            public boolean isSelected() {
                                return isSelected;
                            }

                            /**
                             * Stored as given, with no check against the enclosing department's
                             * departmentCode.
                             */
                            public void setBelongingToDepartmentCode(String belongingToDepartmentCode) {
                                this.belongingToDepartmentCode = belongingToDepartmentCode;
                            }

                            public void setBranchLevel(String branchLevel) {
                                this.branchLevel = branchLevel;
                            }

                            public void setGroupAgentCode(String groupAgentCode) {
                                this.groupAgentCode = groupAgentCode;
                            }

                            public void setGroupAgentName(String groupAgentName) {
                                this.groupAgentName = groupAgentName;
                            }

                            public void setGroupLeader(String groupLeader) {
                                this.groupLeader = groupLeader;
                            }

                            public void setNumberOfPeople(int numberOfPeople) {
                                this.numberOfPeople = numberOfPeople;
                            }

                            public void setSalesmanIInfo(SalesmanIInfoBean salesmanIInfo) {
                                this.salesmanIInfo = salesmanIInfo;
                            }

                            public void setSelected(boolean selected) {
                                isSelected = selected;
                            }

                            /**
                             * Mirrors writeToParcel: string, string, int, string, then the nested
                             * salesman list.
                             */
                            protected ServiceGroupDTOBean(Parcel in) {
                                groupAgentCode = in.readString();
                                groupAgentName = in.readString();
                                numberOfPeople = in.readInt();
                                belongingToDepartmentCode = in.readString();
                                // Resolves SalesmanIInfoBean through this loader and lets its
                                // CREATOR rebuild the salesman records.
                                salesmanIInfo = in.readParcelable(SalesmanIInfoBean.class.getClassLoader());
                            }

                            /**
                             * Handed to readTypedList by ServiceGroupListBean for every group in a
                             * list.
                             */
                            public static final Creator<ServiceGroupDTOBean> CREATOR = new Creator<ServiceGroupDTOBean>() {
                                @Override
                                public ServiceGroupDTOBean createFromParcel(Parcel in) {
                                    return new ServiceGroupDTOBean(in);
                                }

                                @Override
                                public ServiceGroupDTOBean[] newArray(int size) {
                                    return new ServiceGroupDTOBean[size];
                                }
                            };

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * Writes the group's parceled fields and then the salesman holder,
                             * forwarding the flags.
                             */
                            @Override
                            public void writeToParcel(Parcel parcel, int i) {
                                parcel.writeString(groupAgentCode);
                                parcel.writeString(groupAgentName);
                                parcel.writeInt(numberOfPeople);
                                parcel.writeString(belongingToDepartmentCode);
                                parcel.writeParcelable(salesmanIInfo, i);
                            }

                            /**
                             * List holder for the salesmen in one group; its Parcel form is only
                             * the typed list.
                             */
                            public static class SalesmanIInfoBean implements Parcelable {
                                private List<SalesmanIDTOBean> salesmanIDTO;

                                /**
                                 * Returns the live list, so selection changes made through its
                                 * elements stay on this bean.
                                 */
                                public List<SalesmanIDTOBean> getSalesmanIDTO() {
                                    return salesmanIDTO;
                                }

                                public void setSalesmanIDTO(List<SalesmanIDTOBean> salesmanIDTO) {
                                    this.salesmanIDTO = salesmanIDTO;
                                }

                                protected SalesmanIInfoBean(Parcel in) {
                                    // The field is always null on reaching this check, so a fresh
                                    // ArrayList is made and the list is non-null after
                                    // unparceling.
                                    if (salesmanIDTO == null) {
                                        salesmanIDTO = new ArrayList<>();
                                    }
                                    // Reads the count written by writeTypedList and builds each
                                    // salesman with SalesmanIDTOBean.CREATOR.
                                    in.readTypedList(salesmanIDTO, SalesmanIDTOBean.CREATOR);
                                }

                                public static final Creator<SalesmanIInfoBean> CREATOR = new Creator<SalesmanIInfoBean>() {
                                    @Override
                                    public SalesmanIInfoBean createFromParcel(Parcel in) {
                                        return new SalesmanIInfoBean(in);
                                    }

                                    @Override
                                    public SalesmanIInfoBean[] newArray(int size) {
                                        return new SalesmanIInfoBean[size];
                                    }
                                };

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel parcel, int i) {
                                    // Writes the count and then each salesman's fields, in the
                                    // order SalesmanIDTOBean's Parcel constructor expects.
                                    parcel.writeTypedList(salesmanIDTO);
                                }

                                /**
                                 * Leaf of the tree: one salesman. This is the only level that
                                 * writes its selection flag, so a selected salesman stays selected
                                 * after a Parcel round trip while the enclosing group, department
                                 * and area flags reset.
                                 */
                                public static class SalesmanIDTOBean implements Parcelable {
                                    private String salesmanCode;
                                    private String salesmanName;
                                    private String salesmanGroup;
                                    private String salesmanGroupName;
                                    /**
                                     * Written last, after the selection byte; moving it on one
                                     * side only would make it read the flag byte's slot.
                                     */
                                    private String belongGroupCode;

                                    /**
                                     * Returns the public isSelected field, which callers can also
                                     * read or set directly.
                                     */
                                    public boolean isSelected() {
                                        return isSelected;
                                    }

                                    public void setSelected(boolean selected) {
                                        isSelected = selected;
                                    }

                                    /**
                                     * Public, unlike the other levels' flags, so code can bypass
                                     * setSelected; both routes change the same value that
                                     * writeToParcel sends.
                                     */
                                    public boolean isSelected;

                                    /**
                                     * Reads four strings, then one byte for the flag, then the
                                     * last string, matching writeToParcel step for step.
                                     */
                                    protected SalesmanIDTOBean(Parcel in) {
                                        salesmanCode = in.readString();
                                        salesmanName = in.readString();
                                        salesmanGroup = in.readString();
                                        salesmanGroupName = in.readString();
                                        // Any non-zero byte counts as selected; writeToParcel only
                                        // ever writes 1 or 0.
                                        isSelected = in.readByte() != 0;
                                        belongGroupCode = in.readString();
                                    }

                                    public static final Creator<SalesmanIDTOBean> CREATOR = new Creator<SalesmanIDTOBean>() {
                                        @Override
                                        public SalesmanIDTOBean createFromParcel(Parcel in) {
                                            // Called once per element by readTypedList while
                                            // SalesmanIInfoBean is being rebuilt.
                                            return new SalesmanIDTOBean(in);
                                        }

                                        @Override
                                        public SalesmanIDTOBean[] newArray(int size) {
                                            return new SalesmanIDTOBean[size];
                                        }
                                    };

                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    /**
                                     * Boolean is written as a byte, true to 1 and false to 0,
                                     * placed between salesmanGroupName and belongGroupCode.
                                     */
                                    @Override
                                    public void writeToParcel(Parcel parcel, int i) {
                                        parcel.writeString(salesmanCode);
                                        parcel.writeString(salesmanName);
                                        parcel.writeString(salesmanGroup);
                                        parcel.writeString(salesmanGroupName);
                                        parcel.writeByte((byte) (isSelected ? 1 : 0));
                                        parcel.writeString(belongGroupCode);
                                    }

                                    /**
                                     * Holds the code of the group this salesman belongs to, as set
                                     * or unparceled; nothing here checks it against the enclosing
                                     * group's groupAgentCode.
                                     */
                                    public String getBelongGroupCode() {
                                        return belongGroupCode;
                                    }

                                    public String getSalesmanCode() {
                                        return salesmanCode;
                                    }

                                    public String getSalesmanGroup() {
                                        return salesmanGroup;
                                    }

                                    public String getSalesmanGroupName() {
                                        return salesmanGroupName;
                                    }

                                    public String getSalesmanName() {
                                        return salesmanName;
                                    }

                                    public void setBelongGroupCode(String belongGroupCode) {
                                        this.belongGroupCode = belongGroupCode;
                                    }

                                    public void setSalesmanCode(String salesmanCode) {
                                        this.salesmanCode = salesmanCode;
                                    }

                                    public void setSalesmanGroup(String salesmanGroup) {
                                        this.salesmanGroup = salesmanGroup;
                                    }

                                    public void setSalesmanGroupName(String salesmanGroupName) {
                                        this.salesmanGroupName = salesmanGroupName;
                                    }

                                    public void setSalesmanName(String salesmanName) {
                                        this.salesmanName = salesmanName;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
