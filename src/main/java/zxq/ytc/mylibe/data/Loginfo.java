/*
 * Holds one account's login result and display settings as a plain serializable record:
 * credentials, token, server addresses, company and franchiser details, a large set of color and
 * image strings for screens, and numbered app_ flags and values. Every member is a private field
 * reached through a getter and, for most fields, a setter. No method does more than read or write
 * its one field, and no state is shared with other objects. String fields without an initializer
 * start as null, so callers must expect null until they are filled. The booleans and numbers start
 * from the defaults written beside them.
 */
package zxq.ytc.mylibe.data;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives the version from the
 * class shape. Adding, removing or retyping a field makes copies written before the change fail to
 * read back.
 */
public class Loginfo implements Serializable {
	
	/**
	 * Username and Password are written only by their setters further down and read back
	 * unchanged. Nothing here checks or encodes them, so whatever is passed in, including null, is
	 * what is stored and serialized.
	 */
	private String Username;
	private String Password;
	/**
	 * Token, UpdateTime, ImageServer, CompanyName and Phone have getters but no setters, so
	 * nothing in this class assigns them. They stay null unless the object is filled field by
	 * field, for example by deserialization or a reflection-based parser.
	 */
	private String Token;
	private String	UpdateTime;
	private String ImageServer;
    private String CompanyName;
 	private String Phone; 
	/**
	 * The eight app_ booleans start mixed: app_b2, app_b3, app_b7 and app_b8 default to true and
	 * the rest to false, so a freshly built object does not read as all-off.
	 */
	private boolean app_b1 = false;
	private boolean app_b2 = true;
	private boolean app_b3 = true;
	private boolean app_b4 = false;
	private boolean app_b5 = false;
	private boolean app_b6 = false;
	private boolean app_b7 = true;
	private boolean app_b8 = true;
	/**
	 * app_n1 is a double starting at 2 (read back as 2.0) and app_n2 is an int starting at 0.
	 * Their setters accept any value with no range check.
	 */
	private double app_n1 = 2;
	private int app_n2 = 0;
	/**
	 * app_t1 and app_t2 start with fixed text rather than null, so a caller reading them before
	 * any setter runs still gets a non-null string. Passing null to their setters removes that
	 * guarantee.
	 */
	private String app_t1 = "技术：示例软件";
	private String app_t2 = "客服：";
	
	/**
	 * Reads Other_DirectorySwitch, which is declared lower down with a default of true, so this
	 * returns true until setOther_DirectorySwitch(false) is called.
	 */
	public boolean isOther_DirectorySwitch() {
		return Other_DirectorySwitch;
	}

	public void setOther_DirectorySwitch(boolean other_DirectorySwitch) {
		Other_DirectorySwitch = other_DirectorySwitch;
	}

	/**
	 * Background_SecondDirectory and the other Background_, Color_ and Image_ strings are held
	 * exactly as given. No format is checked here, so a color or image value is only validated, if
	 * at all, by the code that uses it.
	 */
	private String Background_SecondDirectory;

	public String getBackground_SecondDirectory() {
		return Background_SecondDirectory;
	}

	public void setBackground_SecondDirectory(String background_SecondDirectory) {
		Background_SecondDirectory = background_SecondDirectory;
	}

	public String getBackground_ImagesMode() {
		return Background_ImagesMode;
	}

	public void setBackground_ImagesMode(String background_ImagesMode) {
		Background_ImagesMode = background_ImagesMode;
	}

	public String getBackground_SingleImageMode() {
		return Background_SingleImageMode;
	}

	public void setBackground_SingleImageMode(String background_SingleImageMode) {
		Background_SingleImageMode = background_SingleImageMode;
	}

	public String getBackground_SpecialButton() {
		return Background_SpecialButton;
	}

	public void setBackground_SpecialButton(String background_SpecialButton) {
		Background_SpecialButton = background_SpecialButton;
	}

	public String getColor_BottomInfo_Font() {
		return Color_BottomInfo_Font;
	}

	public void setColor_BottomInfo_Font(String color_BottomInfo_Font) {
		Color_BottomInfo_Font = color_BottomInfo_Font;
	}

	public String getImage_FirstDirectory_Arrow() {
		return Image_FirstDirectory_Arrow;
	}

	public void setImage_FirstDirectory_Arrow(String image_FirstDirectory_Arrow) {
		Image_FirstDirectory_Arrow = image_FirstDirectory_Arrow;
	}

	public String getImage_FirstDirectory_Arrow_Checked() {
		return Image_FirstDirectory_Arrow_Checked;
	}

	public void setImage_FirstDirectory_Arrow_Checked(String image_FirstDirectory_Arrow_Checked) {
		Image_FirstDirectory_Arrow_Checked = image_FirstDirectory_Arrow_Checked;
	}

	public String getColor_ThirdDirectory_Font() {
		return Color_ThirdDirectory_Font;
	}

	public void setColor_ThirdDirectory_Font(String color_ThirdDirectory_Font) {
		Color_ThirdDirectory_Font = color_ThirdDirectory_Font;
	}

	public String getImage_MenuButton() {
		return Image_MenuButton;
	}

	public void setImage_MenuButton(String image_MenuButton) {
		Image_MenuButton = image_MenuButton;
	}

	public String getImage_ClearCart() {
		return Image_ClearCart;
	}

	public void setImage_ClearCart(String image_ClearCart) {
		Image_ClearCart = image_ClearCart;
	}

	public String getImage_BackButton() {
		return Image_BackButton;
	}

	public void setImage_BackButton(String image_BackButton) {
		Image_BackButton = image_BackButton;
	}

	public String getImage_CartButton() {
		return Image_CartButton;
	}

	public void setImage_CartButton(String image_CartButton) {
		Image_CartButton = image_CartButton;
	}

	public String getImage_DataUpdateButton() {
		return Image_DataUpdateButton;
	}

	public void setImage_DataUpdateButton(String image_DataUpdateButton) {
		Image_DataUpdateButton = image_DataUpdateButton;
	}

	public String getImage_CreateUser() {
		return Image_CreateUser;
	}

	public void setImage_CreateUser(String image_CreateUser) {
		Image_CreateUser = image_CreateUser;
	}

	public String getImage_OrderButton() {
		return Image_OrderButton;
	}

	public void setImage_OrderButton(String image_OrderButton) {
		Image_OrderButton = image_OrderButton;
	}

	public String getBackground_BigImage() {
		return Background_BigImage;
	}

	public void setBackground_BigImage(String background_BigImage) {
		Background_BigImage = background_BigImage;
	}

	public String getColor_ThirdDirectory_Checked() {
		return Color_ThirdDirectory_Checked;
	}

	public void setColor_ThirdDirectory_Checked(String color_ThirdDirectory_Checked) {
		Color_ThirdDirectory_Checked = color_ThirdDirectory_Checked;
	}

	public String getColor_ImagesMode_Border() {
		return Color_ImagesMode_Border;
	}

	public void setColor_ImagesMode_Border(String color_ImagesMode_Border) {
		Color_ImagesMode_Border = color_ImagesMode_Border;
	}

	public String getColor_ImagesMode_Bottom() {
		return Color_ImagesMode_Bottom;
	}

	public void setColor_ImagesMode_Bottom(String color_ImagesMode_Bottom) {
		Color_ImagesMode_Bottom = color_ImagesMode_Bottom;
	}

	public String getBackground_Sidebar() {
		return Background_Sidebar;
	}

	public void setBackground_Sidebar(String background_Sidebar) {
		Background_Sidebar = background_Sidebar;
	}

	public String getColor_Sidebar_FirstDirectory_Font_Checked() {
		return Color_Sidebar_FirstDirectory_Font_Checked;
	}

	public void setColor_Sidebar_FirstDirectory_Font_Checked(String color_Sidebar_FirstDirectory_Font_Checked) {
		Color_Sidebar_FirstDirectory_Font_Checked = color_Sidebar_FirstDirectory_Font_Checked;
	}

	public String getColor_Sidebar_FirstDirectory_Font() {
		return Color_Sidebar_FirstDirectory_Font;
	}

	public void setColor_Sidebar_FirstDirectory_Font(String color_Sidebar_FirstDirectory_Font) {
		Color_Sidebar_FirstDirectory_Font = color_Sidebar_FirstDirectory_Font;
	}

	public String getBackground_Sidebar_Checked() {
		return Background_Sidebar_Checked;
	}

	public void setBackground_Sidebar_Checked(String background_Sidebar_Checked) {
		Background_Sidebar_Checked = background_Sidebar_Checked;
	}

	public String getColor_Sidebar_SecondDirectory_Line() {
		return Color_Sidebar_SecondDirectory_Line;
	}

	public void setColor_Sidebar_SecondDirectory_Line(String color_Sidebar_SecondDirectory_Line) {
		Color_Sidebar_SecondDirectory_Line = color_Sidebar_SecondDirectory_Line;
	}

	public String getColor_Sidebar_SecondDirectory_Font() {
		return Color_Sidebar_SecondDirectory_Font;
	}

	public void setColor_Sidebar_SecondDirectory_Font(String color_Sidebar_SecondDirectory_Font) {
		Color_Sidebar_SecondDirectory_Font = color_Sidebar_SecondDirectory_Font;
	}

	public String getColor_Sidebar_SecondDirectory_Font_Checked() {
		return Color_Sidebar_SecondDirectory_Font_Checked;
	}

	public void setColor_Sidebar_SecondDirectory_Font_Checked(String color_Sidebar_SecondDirectory_Font_Checked) {
		Color_Sidebar_SecondDirectory_Font_Checked = color_Sidebar_SecondDirectory_Font_Checked;
	}

	public String getColor_BottomInfo_Line() {
		return Color_BottomInfo_Line;
	}

	public void setColor_BottomInfo_Line(String color_BottomInfo_Line) {
		Color_BottomInfo_Line = color_BottomInfo_Line;
	}

	public String getColor_ImagesMode_Font() {
		return Color_ImagesMode_Font;
	}

	public void setColor_ImagesMode_Font(String color_ImagesMode_Font) {
		Color_ImagesMode_Font = color_ImagesMode_Font;
	}

	public String getBackground_Index() {
		return Background_Index;
	}

	public void setBackground_Index(String background_Index) {
		Background_Index = background_Index;
	}

	public String getBackground_NavigationBar() {
		return Background_NavigationBar;
	}

	public void setBackground_NavigationBar(String background_NavigationBar) {
		Background_NavigationBar = background_NavigationBar;
	}

	public String getOther_NavigationBar() {
		return Other_NavigationBar;
	}

	public void setOther_NavigationBar(String other_NavigationBar) {
		Other_NavigationBar = other_NavigationBar;
	}

	public String getColor_NavigationBar_Font() {
		return Color_NavigationBar_Font;
	}

	public void setColor_NavigationBar_Font(String color_NavigationBar_Font) {
		Color_NavigationBar_Font = color_NavigationBar_Font;
	}

	/**
	 * app_n2's accessors sit apart from the other app_ ones but read and write the same int field
	 * declared at the top, which defaults to 0.
	 */
	public int getApp_n2() {
		return app_n2;
	}

	public void setApp_n2(int app_n2) {
		this.app_n2 = app_n2;
	}

	/**
	 * Returns EnableSubImages, declared just below with a default of false.
	 */
	public boolean isEnableSubImages() {
		return EnableSubImages;
	}

	public void setEnableSubImages(boolean enableSubImages) {
		EnableSubImages = enableSubImages;
	}

	private boolean EnableSubImages = false;

	private String Image_FirstDirectory_Arrow;
	private String	Image_FirstDirectory_Arrow_Checked;
	

	/**
	 * FranchiserName and FranchiserID are independent strings. Setting one does not touch the
	 * other, so keeping them consistent is up to the caller.
	 */
	private String FranchiserName;

	private String  FranchiserID;
	/**
	 * Declared after the accessors near the top that use it. Java allows this because declaration
	 * order only matters between field initializers, not for method bodies.
	 */
	private boolean Other_DirectorySwitch = true;
	private String Color_SecondDirectory_Checked;

	public String getFranchiserID() {
		return FranchiserID;
	}

	public void setFranchiserID(String franchiserID) {
		FranchiserID = franchiserID;
	}

	public String getFranchiserName() {
		return FranchiserName;
	}

	public void setFranchiserName(String franchiserName) {
		FranchiserName = franchiserName;
	}

	public String getColor_SecondDirectory_Checked() {
		return Color_SecondDirectory_Checked;
	}

	public void setColor_SecondDirectory_Checked(String color_SecondDirectory_Checked) {
		Color_SecondDirectory_Checked = color_SecondDirectory_Checked;
	}

	/**
	 * The Color_, Image_ and Background_ fields below have no initializer and so start null. A
	 * screen that reads one before a value is set gets null back from its getter.
	 */
	private String Color_ThirdDirectory_Font;
	private String Color_ThirdDirectory_Checked;
	private String Color_ImagesMode_Border;
	private String Color_ImagesMode_Bottom;
	private String Color_BottomInfo_Line;
	private String Color_BottomInfo_Font;
	private String Color_ImagesMode_Font;
	private String	Color_Sidebar_SecondDirectory_Font_Checked;
	private String Color_Sidebar_SecondDirectory_Line;
	private String Color_Sidebar_SecondDirectory_Font;
	private String Color_Sidebar_FirstDirectory_Font_Checked;
	private String Color_Sidebar_FirstDirectory_Font;
	private String Image_ClearCart;
	private String Background_BigImage;
	private String Image_OrderButton;
	private String Image_CreateUser;
	private String Image_DataUpdateButton;
	private String Image_CartButton;
	private String Image_BackButton;
	private String Background_ImagesMode;
	private String	Background_SingleImageMode;	
	private String	Background_SpecialButton;
	private String	Image_MenuButton;

	private String	Background_Sidebar_Checked;
	private String Background_Sidebar;

	private String	Color_NavigationBar_Font;

	private String Background_NavigationBar;	
	private String Other_NavigationBar;
	private String Background_Index;

	/**
	 * L3Password, UserID, ShareLink, L2Password, InviteCode and ImageServer2 each have both a
	 * getter and a setter further down, unlike the first group of fields at the top of the class.
	 */
	private String L3Password;
	private String	UserID;		
	private String	ShareLink;
	private String	L2Password;
	private String	InviteCode;
	private String	ImageServer2;
	
	public void setUsername(String username) {
		Username = username;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getUsername() {
		return Username;
	}

	public String getPassword() {
		return Password;
	}

	public String getToken() {
		return Token;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getPhone() {
		return Phone;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getImageServer() {
		return ImageServer;
	}
	public String getL3Password() {
		return L3Password;
	}

	public void setL3Password(String l3Password) {
		L3Password = l3Password;
	}
	/**
	 * ImageServer2 is a separate field from ImageServer: setting it leaves getImageServer()
	 * unchanged, and ImageServer itself has no setter.
	 */
	public String getImageServer2() {
		return ImageServer2;
	}

	public void setImageServer2(String imageServer2) {
		ImageServer2 = imageServer2;
	}

	/**
	 * Boolean accessors use the is prefix while the numeric and text ones use get, which matters
	 * to any tool that finds properties by bean naming.
	 */
	public boolean isApp_b2() {
		return app_b2;
	}

	public void setApp_b2(boolean app_b2) {
		this.app_b2 = app_b2;
	}

	public boolean isApp_b3() {
		return app_b3;
	}

	public void setApp_b3(boolean app_b3) {
		this.app_b3 = app_b3;
	}

	public boolean isApp_b4() {
		return app_b4;
	}

	public void setApp_b4(boolean app_b4) {
		this.app_b4 = app_b4;
	}

	public boolean isApp_b5() {
		return app_b5;
	}

	public void setApp_b5(boolean app_b5) {
		this.app_b5 = app_b5;
	}

	public boolean isApp_b6() {
		return app_b6;
	}

	public void setApp_b6(boolean app_b6) {
		this.app_b6 = app_b6;
	}

	public boolean isApp_b7() {
		return app_b7;
	}

	public void setApp_b7(boolean app_b7) {
		this.app_b7 = app_b7;
	}

	public boolean isApp_b8() {
		return app_b8;
	}

	public void setApp_b8(boolean app_b8) {
		this.app_b8 = app_b8;
	}

	public double getApp_n1() {
		return app_n1;
	}

	public void setApp_n1(double app_n1) {
		this.app_n1 = app_n1;
	}

	public String getApp_t1() {
		return app_t1;
	}

	public void setApp_t1(String app_t1) {
		this.app_t1 = app_t1;
	}

	public String getApp_t2() {
		return app_t2;
	}

	public void setApp_t2(String app_t2) {
		this.app_t2 = app_t2;
	}

	/**
	 * app_b1's accessors come last even though the field is declared first among the app_ fields;
	 * it defaults to false.
	 */
	public boolean isApp_b1() {
		return app_b1;
	}

	public void setApp_b1(boolean app_b1) {
		this.app_b1 = app_b1;
	}

	/**
	 * InviteCode, UserID and ShareLink are stored strings with no check on their form or length.
	 */
	public String getInviteCode() {
		return InviteCode;
	}

	public void setInviteCode(String inviteCode) {
		InviteCode = inviteCode;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getShareLink() {
		return ShareLink;
	}

	public void setShareLink(String shareLink) {
		ShareLink = shareLink;
	}

	public String getL2Password() {
		return L2Password;
	}

	public void setL2Password(String l2Password) {
		L2Password = l2Password;
	}

}
