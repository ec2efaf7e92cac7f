/*
 * Shows and runs one chat room inside a tab. The constructor stores the display options, builds
 * the widgets in jbInit and tries to enter the place. entered() then binds the participant list
 * and section listeners and requests the archive, alerts and recent visitors. Place events arrive
 * through the listener callbacks and become rows in tablePanel: live text through textReceived on
 * the AWT event thread, joins and leaves through the section callbacks, and server data replies
 * through dataReceived on a worker thread, which parses archives with testParsing. Members whose
 * names match the logger name or prefix are hidden from the participant list and drive the
 * archive-status icon. Settings changes are applied to every tab's panel and saved as one XML
 * storage attribute.
 */
package places;

import com.elegantj.awt.image.AWTImage;
import com.elegantj.awt.splitpane.AWTSplitPane;
import com.elegantj.awt.splitpane.SplitPaneDivider;
import com.elegantj.editors.AWTBorder;
import com.elegantj.editors.AWTTitleBorder;
import com.elegantj.util.timer.Timer;
import com.elegantj.util.timer.TimerEvent;
import com.elegantj.util.tooltip.Tooltip;
import com.lotus.sametime.awarenessui.AwarenessViewAdapter;
import com.lotus.sametime.awarenessui.AwarenessViewEvent;
import com.lotus.sametime.awarenessui.list.AwarenessList;
import com.lotus.sametime.awarenessui.placelist.PlaceAwarenessList;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.Login;
import com.lotus.sametime.community.MyStatusEvent;
import com.lotus.sametime.community.MyStatusListener;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserStatus;
import com.lotus.sametime.guiutils.chat.ChatAreaEvent;
import com.lotus.sametime.guiutils.tree.CellData;
import com.lotus.sametime.guiutils.tree.ColumnAttributes;
import com.lotus.sametime.guiutils.tree.ContentProvider;
import com.lotus.sametime.guiutils.tree.TreeNode;
import com.lotus.sametime.guiutils.tree.TreeView;
import com.lotus.sametime.places.MyMsgListener;
import com.lotus.sametime.places.MyselfEvent;
import com.lotus.sametime.places.MyselfInPlace;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.PlaceEvent;
import com.lotus.sametime.places.PlaceListener;
import com.lotus.sametime.places.PlaceMemberEvent;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.places.PlacesServiceEvent;
import com.lotus.sametime.places.PlacesServiceListener;
import com.lotus.sametime.places.Section;
import com.lotus.sametime.places.SectionEvent;
import com.lotus.sametime.places.SectionListener;
import com.lotus.sametime.places.UserInPlace;
import com.lotus.sametime.places.UserInPlaceListener;
import com.lotus.sametime.storage.StorageService;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jregex.Pattern;
import jregex.REFlags;
import jregex.RETokenizer;
import jregex.Replacer;

import netscape.javascript.JSObject;

import pv.awt.PVButton;
import pv.awt.PVTab;

import sjg.xml.Document;
import sjg.xml.Element;
import sjg.xml.Parser;

/**
 * Implements the place, section, member, message and status listener interfaces, so one instance
 * receives every callback for its own place. As ContentProvider it supplies the images for the
 * extra awareness-list columns. As ClipboardOwner it is passed when the edit menu writes to the
 * system clipboard.
 */
public class PlacePanel extends java.awt.Panel implements PlaceListener, PlacesServiceListener, MyMsgListener, SectionListener, UserInPlaceListener, ContentProvider, ITArchiveChatDataConstants, ClipboardOwner, MyStatusListener, TableConstants {

  BorderLayout borderLayout1 = new BorderLayout();
  AWTSplitPane SplitPane = new AWTSplitPane();
  BorderLayout borderLayout2 = new BorderLayout();
  Panel panelRight = new Panel();
  Panel panelLeft = new Panel();
  BorderLayout borderLayout3 = new BorderLayout();
  Panel panelBottom = new Panel();
  PVButton btnSend = new PVButton();
  BorderLayout borderLayout4 = new BorderLayout();
  TextField txtSend = new TextField();
  /**
   * Multiline entry box, used instead of txtSend when strMultilineTextEntry is not "0". Only one
   * of the two boxes is added to panelBottom, but listeners stay registered on both.
   */
  TextArea txtArea = new TextArea("", 2, 1, TextArea.SCROLLBARS_VERTICAL_ONLY);
  BorderLayout borderLayout5 = new BorderLayout();
  /**
   * Drives tab flashing. testParsing starts it when an archived record matches a flashing alert,
   * and timer_timerTick toggles the tab colour on each tick until this tab is selected.
   */
  Timer timer = new Timer();
  Panel panelChatMonitor = new Panel();
  PVButton btnGetArchive = new PVButton();
  AWTImage imChatMonitor = new AWTImage();
  AWTImage awtIMRight = new AWTImage();
  AWTImage awtIMLeft = new AWTImage();
  /**
   * Taken from the split pane as its child at index 1 in jbInit, so that the two arrow images can
   * be placed inside the divider with absolute bounds.
   */
  SplitPaneDivider splitPaneDivider;
  Tooltip tooltipChatMonitor = new Tooltip();
  Tooltip tooltipTreeView = new Tooltip();
  
  PopupMenu EditMenu = new PopupMenu();
  MenuItem menuCut = new MenuItem();
  MenuItem menuCopy = new MenuItem();
  MenuItem menuPaste = new MenuItem();
  MenuItem menuDelete = new MenuItem();
  MenuItem menuSelectAll = new MenuItem();
  /**
   * System clipboard used by the Cut, Copy and Paste handlers. UpdateEditMenu also reads it to
   * decide whether Paste is enabled.
   */
  Clipboard clipboard = getToolkit().getSystemClipboard();

  STSession session;

  private Place place;
  private PlacesService placesService;
  private Section section;
  /**
   * Stays null until entered() assigns it. The typing handlers test for null, so keystrokes made
   * before entry do not try to change attributes.
   */
  private MyselfInPlace mySelfInPlace;
  private PlaceAwarenessList placeAwarenessList;
  private StorageService storageService;

    /**
     * Table that shows every chat line. Live text, join and leave events and parsed archive
     * records all reach it through AddRecord.
     */
    TablePanel tablePanel = new TablePanel(this);


    /**
     * The text-change handlers set attribute key 8 on this user while the entry box holds text.
     * usersEntered sets key 37132 when the local user enters as moderator. getContent maps these
     * keys to the typing and moderator images.
     */
    int[] watchedAttributes_typing = { 8 };
    int[] watchedAttributes_moderator = { 37132 };

    /**
     * Only the typing column is passed to the awareness list at construction. attributeChanged
     * adds the moderator column the first time key 37132 is seen, and bIsModeratorColumnVisible
     * makes sure it is added only once.
     */
    ColumnAttributes columnAttribute_typing = new ColumnAttributes(watchedAttributes_typing, -2, this);
    ColumnAttributes columnAttribute_moderator = new ColumnAttributes(watchedAttributes_moderator, -1, this);
    ColumnAttributes[] columnAttributes = {columnAttribute_typing};

    private CommunityService communityService;

    private Login myLogin;
    private TreeView treeView;
    
  public AppletContext appletContext;
  /**
   * Most of these options arrive from the constructor as text flags compared against "1" or "0". A
   * value other than the one a check tests for falls into that check's other branch.
   */
  private String strMyName, strPlaceName, strPlaceID, strMessage, strSearchArchive, strIsSendDisabledBeforeArchive, strDisplayGetArchiveButton,
									strAutoRetrieveArchive, strIsModerator;
    String strMultilineTextEntry;
	/**
	 * Exact user name of the active logger, taken from a member attribute in attributeChanged.
	 * textReceived and userLeft compare senders against it to switch the archive icon back to its
	 * not-archived state.
	 */
	private String strPlaceLoggerName = new String();
   /**
    * Name prefix that marks logger users. It defaults to two asterisks and is replaced from place
    * attribute 888889. Members with this prefix are hidden from the participant list and recorded
    * in hstLoggers.
    */
   private String strPlaceLoggerPrefix = new String("**");
    private String strMilitaryTime, strFontName = "Dialog", strDisplayRecentVisitors, strRetrieveCompressedArchive, strClientDebug, strCustomURLProtocols, strServerTime, strdisplayPlaceServerInTab;
    /**
     * Zone offsets in hours, read only by calculateTimeDifference.
     */
    private float fltServerTimeZone, fltClientTimeZone;
    private int intFontStyle = Font.PLAIN, intFontSize = 12, intNameColumnWidth = 80;
    private Color TextBgColor, TextHistoryColor, TextEventColor, AppletBgColor, TabAlertColor;
    Color TextSentColor, TextReceivedColor, TabNewMessageColor, ModeratorTextReceivedColor;
  
  
  public JSObject CallScript;

    /**
     * AlertData entries. GetAlerts clears and refills them on each entry, and testParsing reads
     * them to highlight archived lines.
     */
    Vector vAlertData = new Vector();
    /**
     * Recent visitors. usersEntered appends new visitors at the end and removes index 0 once more
     * than five are held. A type 220 reply in dataReceived replaces the whole vector.
     */
    Vector vRecentUsers = new Vector();
    SimpleDateFormat AppletDateFormat;
    private SimpleDateFormat ServerDateFormat = new SimpleDateFormat("EEE MMM d hh:mm:ss z yyyy");

    /**
     * Shared tab control holding every place panel. intTabIndex is this panel's position in it,
     * used for the tab label, for flashing and for the reflective calls into places.Places.
     */
    PVTab Tabs;
    int intTabIndex;
    /**
     * intUsersInPlace is the participant count shown in the tab label. intDividerLocation is the
     * split position restored after an arrow click has collapsed a side.
     */
    private int intUsersInPlace = 0, intDividerLocation;
  
    /**
     * Milliseconds from calculateTimeDifference, subtracted from the time of every live event
     * line. It stays zero unless ServerTime is "1".
     */
    long lngTimeDiff = 0;

    /**
     * bRetrieveSinceLastSession is a one-shot request that the next archive reply consumes.
     * bIsRetrievedManually makes an archive reply clear the table before loading.
     */
    boolean bRetrieveSinceLastSession;
    /**
     * Lets only the first tab load the archive automatically. GetAlerts clears it after one load,
     * and left() sets it again for tab 0.
     */
    private boolean bIsFirstPlace;
    boolean bIsRetrievedManually = false;
  
  /**
   * Guards the one-time addition of the moderator column in attributeChanged.
   */
  private boolean bIsModeratorColumnVisible = false;
  /**
   * A non-empty place password sets this in the constructor, and EnterPlace then skips
   * place.enter(). IsPlaceSecured changes it from outside.
   */
  public boolean bIsPlaceSecured = false;
  /**
   * Set by IsPlaceSecured, so later GetAlerts calls load the archive automatically even when this
   * is not the first place.
   */
  private boolean bIsManualLogin = false;
  private boolean bHideDate, bHideTime, bHideEvents, bWrapText, bDisplayInitials;
  /**
   * Tells usersAdded that the next batch is the initial member list, so the count is replaced
   * rather than added to. left() sets it back to true.
   */
  private boolean firstTime = true;
  /**
   * Keeps the typing attribute from being sent again on every keystroke while text is pending.
   */
  private boolean bIsTyping = false;
  /**
   * Set when the table had zero width during a resize, so the next resize re-applies the table
   * layout.
   */
  private boolean bUpdateTable = false;
  private Image imTyping, imModerator, imLeft, imRight, imActiveStatus, imAwayStatus, imDNDStatus, imOfflineStatus;
  Panel panelUserStatus = new Panel();
  Panel panelRecentUsers = new Panel(new BorderLayout());
  Label lblRecentVisitors = new Label("Last 5 visitors");
  AwarenessList recentUsersAwarenessList;
  PVButton pVButtonStatusDesc = new PVButton();
  PVButton pVButtonStatusChoices = new PVButton();

  BorderLayout borderLayout6 = new BorderLayout();
  PopupMenu StatusMenu = new PopupMenu();
  CheckboxMenuItem menuActiveStatus = new CheckboxMenuItem();
  CheckboxMenuItem menuAwayStatus = new CheckboxMenuItem();
  CheckboxMenuItem menuDNDStatus = new CheckboxMenuItem();
  MenuItem menuEditMessage = new MenuItem();
  PVButton pVButtonArchiveChoices = new PVButton();
  PopupMenu ArchiveMenu = new PopupMenu();
  MenuItem menuOneHours = new MenuItem();
  MenuItem menuTwoHours = new MenuItem();
  MenuItem menuThreeHours = new MenuItem();
  MenuItem menuFourHours = new MenuItem();
  MenuItem menuEightHours = new MenuItem();
  MenuItem menuSinceILastLeftSession = new MenuItem();
  /**
   * Unpacks compressed archive replies in dataReceived when strRetrieveCompressedArchive is "1".
   */
  ITArchiveRetrieveRoutinues m_ITArchiveRetrieveRoutinues = new ITArchiveRetrieveRoutinues();
  
    GridBagLayout gridBagLayout = new GridBagLayout();
	/**
	 * Names of logger users seen in the place, stored as both key and value. Filled whenever a
	 * logger is hidden, and cleared by leave events, by logger text and by left(). The
	 * archive-icon click prints it in debug mode.
	 */
	Hashtable hstLoggers = new Hashtable();
	
	/**
	 * Static, so every panel and thread shares one instance. log() formats with it inside a
	 * synchronized block because SimpleDateFormat keeps mutable state and log is called from
	 * worker threads as well as the event thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MMM.yyyy HH:mm:ss");
	
  /**
   * Copies all display and behaviour options into fields, prepares the table, loads images,
   * creates the place and registers for its events, then builds the widgets and tries to enter.
   * The options must be stored before jbInit because jbInit reads them to choose layouts. Any
   * exception from jbInit or EnterPlace is swallowed, which can leave a partly built panel.
   */
  public PlacePanel (
		STSession Session,
		String UserName,
		String Place_Name,
		String Place_ID,
		Color BgColor,
		Color SentColor,
		Color ReceivedColor,
		Color HistoryColor,
		Color EventColor,
		Color AppletLayoutColor,
		AppletContext context, JSObject jsobject,
		PVTab pvtab, int pvtabIndex, Color NewMessageColor,
		Color FlashColor, String SearchArchive, String IsSendDisabledBeforeArchive,
		boolean IsFirstPlace, String DisplayGetArchiveButton, String AutoRetrieveArchive,
		String IsModerator, String MilitaryTime, Color moderatorTextColor,
		String multilineTextEntry, String placePassword, String FontName, int FontStyle, int FontSize,
		boolean HideDate, boolean HideTime, boolean HideEvents, boolean WrapText, boolean DisplayInitials,
		String displayRecentVisitors, String RetrieveCompressedArchive, String clientDebug, String CustomURLProtocols,
		int NameColumnWidth, String ServerTime, float ServerTimeZone, float ClientTimeZone, String displayPlaceServerInTab)
  {    

	session = Session;

    strPlaceName = Place_Name;
    strPlaceID = Place_ID;
	strMyName = UserName;
    
	TextBgColor = BgColor;
    TextSentColor = SentColor;
    TextReceivedColor = ReceivedColor;
    TextHistoryColor = HistoryColor;
    TextEventColor = EventColor;
	
    AppletBgColor = AppletLayoutColor;

    CallScript = jsobject;
    Tabs = pvtab;
    intTabIndex = pvtabIndex;
    TabNewMessageColor = NewMessageColor;
    TabAlertColor = FlashColor;
    strSearchArchive = SearchArchive;
    strIsSendDisabledBeforeArchive = IsSendDisabledBeforeArchive;
	bIsFirstPlace = IsFirstPlace;
	strDisplayGetArchiveButton = DisplayGetArchiveButton;
	strAutoRetrieveArchive = AutoRetrieveArchive;
	strIsModerator = IsModerator;
	ModeratorTextReceivedColor = moderatorTextColor;
	strMultilineTextEntry = multilineTextEntry;
	strDisplayRecentVisitors = displayRecentVisitors;
	strRetrieveCompressedArchive = RetrieveCompressedArchive;
	strClientDebug = clientDebug;
	strCustomURLProtocols = CustomURLProtocols;
	strServerTime = ServerTime;
	strdisplayPlaceServerInTab = displayPlaceServerInTab;
	fltServerTimeZone = ServerTimeZone;
	fltClientTimeZone = ClientTimeZone;

	
	intNameColumnWidth = NameColumnWidth;
	strFontName = FontName;
	intFontStyle = FontStyle;
	intFontSize = FontSize;
	
	
	appletContext = context;
	  
    bHideDate = HideDate;
    bHideTime = HideTime;
    bHideEvents = HideEvents;
    bWrapText = WrapText;
    bDisplayInitials = DisplayInitials;
	strMilitaryTime = MilitaryTime;
    
	// A non-empty password marks the place as secured, which stops EnterPlace from entering it by
	// itself. placePassword must not be null here.
	if (placePassword.length() > 0) {
	  bIsPlaceSecured = true;
		}
	
	// With ServerTime "1" the zone difference is applied to live event times here. With "0"
	// testParsing computes it on each archive load and applies it to archived times instead.
	if (strServerTime.equals("1")){
		lngTimeDiff = calculateTimeDifference();
	}
	// The date format must exist before setLayoutSettings below, because that call receives the
	// AppletDateFormat object itself.
	setAppletDateFormat();
    tablePanel.ResetTableData();

    tablePanel.setFontSettings(new Font(FontName, FontStyle, FontSize));
    tablePanel.setColorSettings(TextHistoryColor, TextSentColor, TextReceivedColor,
									TextEventColor, TextBgColor);
    tablePanel.setLayoutSettings(AppletDateFormat, bHideEvents,
   								bDisplayInitials, bWrapText, bHideDate, bHideTime, intNameColumnWidth);
    tablePanel.ResetTable();

    // Turns the comma-separated protocol list into a regular-expression alternation: each colon is
    // escaped, and each comma becomes "|", so a list of two protocols becomes the two escaped
    // names joined by "|". entered() repeats the same conversion after it resets the table.
    Replacer tmpReplacer = new Replacer(new Pattern(":"), "\\\\:");
    tablePanel.supportCustomURLProtocols(tmpReplacer.replace(strCustomURLProtocols).replace(',', '|'));

    // Images are looked up next to this class. An exception here leaves that image and all later
    // ones null.
    try {
      imTyping = Toolkit.getDefaultToolkit().getImage(getClass().getResource("typing.gif"));
      imModerator = Toolkit.getDefaultToolkit().getImage(getClass().getResource("moderator.gif"));
      imRight = Toolkit.getDefaultToolkit().getImage(getClass().getResource("spRight.gif"));
      imLeft = Toolkit.getDefaultToolkit().getImage(getClass().getResource("spLeft.gif"));
      imActiveStatus = Toolkit.getDefaultToolkit().getImage(getClass().getResource("active.gif"));
      imAwayStatus = Toolkit.getDefaultToolkit().getImage(getClass().getResource("away.gif"));
      imDNDStatus = Toolkit.getDefaultToolkit().getImage(getClass().getResource("dnd.gif"));
      imOfflineStatus = Toolkit.getDefaultToolkit().getImage(getClass().getResource("notUsing.gif"));
    } catch (Exception e) {}

	// Register listeners
	placesService = (PlacesService) session.getCompApi("com.lotus.sametime.places.PlacesComp");

	// Creates the place object for this ID and name. Both listeners are registered before any
	// enter attempt so that entered, enterFailed and serviceAvailable reach this panel.
	place = placesService.createPlace(strPlaceID, strPlaceName, EncLevel.ENC_LEVEL_DONT_CARE, 10000, (short) 2);
	placesService.addPlacesServiceListener(this);
	place.addPlaceListener(this);

	communityService = (CommunityService)session.getCompApi("com.lotus.sametime.community.STBase");
	storageService = (StorageService) session.getCompApi("com.lotus.sametime.storage.StorageComp");
    // jbInit must finish before EnterPlace, since entered() uses placeAwarenessList, the buttons
    // and the entry boxes that jbInit creates.
    try  {
      jbInit();
	    EnterPlace();
    } catch(Exception ex) { }
  }
  //Component initialization
  void jbInit() throws Exception {
	// Builds the widget tree: a split pane with the participant list and recent visitors on the
	// left, and the chat table plus the entry row on the right. The choices depend on
	// strMultilineTextEntry, strDisplayRecentVisitors, strIsSendDisabledBeforeArchive and
	// strDisplayGetArchiveButton, so those fields must already be set.
	log(Logger.LogTypeInformation, "jbInit()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
	setLayout(borderLayout1);
	log(Logger.LogTypeInformation, "jbInit()","Initializing SplitPane", Logger.LogPriorityInformative);
	SplitPane.setLicenseKey("YOUR_LICENSE_KEY");
	SplitPane.setLayout(borderLayout2);
	SplitPane.setBorder(new AWTTitleBorder(6, 1, new Color(0, 0, 0), "", new Font("dialog", Font.PLAIN, 10), new Color(0, 0, 0), 1));
	SplitPane.setDividerBackground(SystemColor.control);
	SplitPane.setDividerSize(10);
	// Default width of the left pane, restored by the arrow images. entered() also moves the
	// divider to 175.
	intDividerLocation = 175;

    // The divider gets a null layout so that the two 10-pixel arrow images can sit at y 0 and y
    // 10, matching the divider size of 10.
    splitPaneDivider = (SplitPaneDivider)SplitPane.getComponent(1);
    splitPaneDivider.setLayout(null);
	log(Logger.LogTypeInformation, "jbInit()","Initializing AWTImage", Logger.LogPriorityInformative);
	this.awtIMRight.setLicenseKey("YOUR_LICENSE_KEY");
	this.awtIMRight.setImage(getClass().getResource("spRight.gif"));
	awtIMRight.addMouseListener(new PlacePanel_awtIMRight_mouseAdapter(this));
	this.awtIMRight.setBounds(new Rectangle(0, 0, 10, 10));
	this.awtIMRight.setBorder(new AWTBorder(6, 1, new Color(0, 0, 0)));
	this.awtIMRight.setDisplay(1);
	this.awtIMRight.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	log(Logger.LogTypeInformation, "jbInit()","Initializing AWTImage", Logger.LogPriorityInformative);
	this.awtIMLeft.setLicenseKey("YOUR_LICENSE_KEY");
	this.awtIMLeft.setImage(getClass().getResource("spLeft.gif"));
	awtIMLeft.addMouseListener(new PlacePanel_awtIMLeft_mouseAdapter(this));
	this.awtIMLeft.setBounds(new Rectangle(0, 10, 10, 10));
	this.awtIMLeft.setBorder(new AWTBorder(6, 1, new Color(0, 0, 0)));
	this.awtIMLeft.setDisplay(1);
	this.awtIMLeft.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	EditMenu.setActionCommand("");
	menuCut.setLabel("Cut");
    menuCut.addActionListener(new PlacePanel_menuCut_actionAdapter(this));
	menuCopy.setLabel("Copy");
	menuCopy.addActionListener(new PlacePanel_menuCopy_actionAdapter(this));
	menuPaste.setLabel("Paste");
	menuPaste.addActionListener(new PlacePanel_menuPaste_actionAdapter(this));
	menuDelete.setLabel("Delete");
	menuDelete.addActionListener(new PlacePanel_menuDelete_actionAdapter(this));
	menuSelectAll.setActionCommand("Select All");
	menuSelectAll.setLabel("Select All");
	menuSelectAll.addActionListener(new PlacePanel_menuSelectAll_actionAdapter(this));
	txtSend.addMouseListener(new PlacePanel_txtSend_mouseAdapter(this));
	txtArea.addMouseListener(new PlacePanel_txtArea_mouseAdapter(this));
	panelUserStatus.setLayout(borderLayout6);
	pVButtonStatusChoices.setBackground(SystemColor.control);
	pVButtonStatusChoices.setText3DColor(SystemColor.inactiveCaptionText);
	pVButtonStatusChoices.setHorizontal3D( -2);
	pVButtonStatusChoices.setFont(new Font("SansSerif", Font.BOLD, 16));
	pVButtonStatusChoices.setText("");
	pVButtonStatusChoices.setAutoResize(true);
	pVButtonStatusChoices.setShadowWidth(5);
	pVButtonStatusChoices.setAureole(false);
	pVButtonStatusChoices.setBorderStyle(196609);
	pVButtonStatusChoices.setEnableSpace(false);
	pVButtonStatusChoices.setMinLeftEdgeOfText(0);
	pVButtonStatusChoices.setTextAlignment(Label.CENTER);
	pVButtonStatusChoices.setImageAlignment(4);
	pVButtonStatusChoices.setTriangle(5);
	pVButtonStatusChoices.setStretchedImage(false);
	pVButtonStatusChoices.setImageEdge(0);
	pVButtonStatusChoices.setTriangleSize(12);
	pVButtonStatusChoices.addMouseListener(new PlacePanel_pVButtonStatusChoices_mouseAdapter(this));
	pVButtonStatusDesc.setBackground(SystemColor.control);
	pVButtonStatusDesc.setText3DColor(SystemColor.activeCaptionBorder);
	pVButtonStatusDesc.setHorizontal3D(0);
	pVButtonStatusDesc.setVertical3D(0);
	pVButtonStatusDesc.setFont(new Font("SansSerif", Font.PLAIN, 11));
	pVButtonStatusDesc.setText("Disconnected");
	pVButtonStatusDesc.setAutoResize(false);
	pVButtonStatusDesc.setAureole(false);
	pVButtonStatusDesc.setBorderStyle(196609);
	pVButtonStatusDesc.setMinLeftEdgeOfText(1);
	pVButtonStatusDesc.setTextAlignment(Label.CENTER);
	pVButtonStatusDesc.setDoubleBuffered(true);
	pVButtonStatusDesc.setTriangle(0);
	pVButtonStatusDesc.addActionListener(new PlacePanel_pVButtonStatusDesc_actionAdapter(this));
	// Each of these calls replaces the image at index 0. After all five, indexes 0 and 1 both hold
	// the offline image until myStatusChanged shows the real status.
	pVButtonStatusDesc.setImageAt(imActiveStatus, 0);
	pVButtonStatusDesc.setImageAt(imAwayStatus, 0);
	pVButtonStatusDesc.setImageAt(imDNDStatus, 0);
	pVButtonStatusDesc.setImageAt(imOfflineStatus, 0);
	pVButtonStatusDesc.setImageAt(imOfflineStatus, 1);
	pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
	menuActiveStatus.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuActiveStatus.setActionCommand("I Am Active");
	menuActiveStatus.setLabel("I Am Active");
	menuActiveStatus.addItemListener(new PlacePanel_menuActiveStatus_itemAdapter(this));
	menuEditMessage.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuEditMessage.setLabel("Edit Current Status Message...");
	menuEditMessage.addActionListener(new PlacePanel_menuEditMessage_actionAdapter(this));
	menuAwayStatus.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuAwayStatus.setLabel("I Am Away");
	menuAwayStatus.addItemListener(new PlacePanel_menuAwayStatus_itemAdapter(this));
	menuDNDStatus.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuDNDStatus.setLabel("Do Not Disturb Me");
	menuDNDStatus.addItemListener(new PlacePanel_menuDNDStatus_itemAdapter(this));
	pVButtonArchiveChoices.addMouseListener(new PlacePanel_pVButtonArchiveChoices_mouseAdapter(this));
	menuOneHours.addActionListener(new PlacePanel_menuOneHours_actionAdapter(this));
	menuTwoHours.addActionListener(new PlacePanel_menuTwoHours_actionAdapter(this));
	menuThreeHours.addActionListener(new PlacePanel_menuThreeHours_actionAdapter(this));
	menuFourHours.addActionListener(new PlacePanel_menuFourHours_actionAdapter(this));
	menuEightHours.addActionListener(new PlacePanel_menuEightHours_actionAdapter(this));
	menuSinceILastLeftSession.addActionListener(new PlacePanel_menuSinceILastLeftSession_actionAdapter(this));
	btnGetArchive.setText3DColor(Color.black);
	btnGetArchive.setHorizontal3D(0);
	btnGetArchive.setVertical3D(0);
	btnGetArchive.setFont(new Font("SansSerif", Font.PLAIN, 12));
	btnSend.setText3DColor(Color.black);
	btnSend.setHorizontal3D(0);
	btnSend.setVertical3D(0);
	btnSend.setFont(new Font("SansSerif", Font.PLAIN, 12));
	pVButtonStatusChoices.add(StatusMenu);
    splitPaneDivider.add(this.awtIMRight, null);
    splitPaneDivider.add(this.awtIMLeft, null);
    panelRight.setLayout(borderLayout3);
    btnSend.setText("Send");
    btnSend.setBackground(SystemColor.control);
    btnSend.addKeyListener(new PlacePanel_btnSend_keyAdapter(this));
    btnSend.addActionListener(new PlacePanel_btnSend_actionAdapter(this));
    panelBottom.setLayout(borderLayout4);
    txtSend.setText("");
    txtSend.addTextListener(new PlacePanel_txtSend_textAdapter(this));
    txtSend.addKeyListener(new PlacePanel_txtSend_keyAdapter(this));
	log(Logger.LogTypeInformation, "jbInit()", "Initializing Place Awareness list", Logger.LogPriorityInformative);
	// Participant list created with only the typing column. ParticipantListListener keeps the tab
	// count current and hides logger users, and the component listener reports resizes.
	placeAwarenessList = new PlaceAwarenessList(session, false, columnAttributes);
	placeAwarenessList.addAwarenessViewListener(new ParticipantListListener());
	placeAwarenessList.addComponentListener(new PlacePanel_placeAwarenessList_componentAdapter(this));

	// Second list for recent visitors. It shows offline users too and keeps the order users were
	// added in instead of sorting them.
	recentUsersAwarenessList = new AwarenessList(session, true);
	recentUsersAwarenessList.showOnlineOnly(false);
	recentUsersAwarenessList.setSortMode(false);
	// The tree view is taken as element 1 of the list's tooltip components, so that mouse moves
	// over nodes can change the tooltip text.
	treeView = (TreeView)placeAwarenessList.getToolTipComponents().elementAt(1);
    treeView.addMouseMotionListener(new PlacePanel_treeView_mouseMotionAdapter(this));
	log(Logger.LogTypeInformation, "jbInit()","Initializing Tooltip", Logger.LogPriorityInformative);
	this.tooltipTreeView.setLicenseKey("YOUR_LICENSE_KEY");
    tooltipTreeView.setText("List of users in Current Place");
    tooltipTreeView.setComponent(treeView);
    panelLeft.setLayout(new BorderLayout());
	log(Logger.LogTypeInformation, "jbInit()","Initializing Timer", Logger.LogPriorityInformative);
	this.timer.setLicenseKey("YOUR_LICENSE_KEY");
	// 500 ms per tick, so a flashing tab changes colour twice a second.
	timer.setInterval(500);
	timer.addTimerListener(new PlacePanel_timer_timerAdapter(this));
	btnGetArchive.setText("Get Archive");
	btnGetArchive.setBackground(SystemColor.control);
	btnGetArchive.addActionListener(new PlacePanel_btnGetArchive_actionAdapter(this));
	pVButtonArchiveChoices.setBackground(SystemColor.control);
	pVButtonArchiveChoices.setText3DColor(SystemColor.inactiveCaptionText);
	pVButtonArchiveChoices.setHorizontal3D( -2);
	pVButtonArchiveChoices.setFont(new Font("SansSerif", Font.BOLD, 16));
	pVButtonArchiveChoices.setText("");
	pVButtonArchiveChoices.setAutoResize(false);
	pVButtonArchiveChoices.setShadowWidth(5);
	pVButtonArchiveChoices.setAureole(false);
	pVButtonArchiveChoices.setBorderStyle(2031633);
	pVButtonArchiveChoices.setEnableSpace(false);
	pVButtonArchiveChoices.setMinLeftEdgeOfText(0);
	pVButtonArchiveChoices.setTextAlignment(Label.CENTER);
	pVButtonArchiveChoices.setImageAlignment(4);
	pVButtonArchiveChoices.setTriangle(5);
	pVButtonArchiveChoices.setStretchedImage(false);
	pVButtonArchiveChoices.setImageEdge(0);
	pVButtonArchiveChoices.setTriangleSize(12);
	menuOneHours.setLabel("1 Hour");
	menuOneHours.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuTwoHours.setLabel("2 Hours");
	menuTwoHours.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuThreeHours.setLabel("3 Hours");
	menuThreeHours.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuFourHours.setLabel("4 Hours");
	menuFourHours.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuEightHours.setLabel("8 Hours");
	menuEightHours.setFont(new Font("SansSerif", Font.PLAIN, 11));
	menuSinceILastLeftSession.setLabel("Since I last left session");
	menuSinceILastLeftSession.setFont(new Font("SansSerif", Font.PLAIN, 11));
	ArchiveMenu.add(menuOneHours);
	ArchiveMenu.add(menuTwoHours);
	ArchiveMenu.add(menuThreeHours);
	ArchiveMenu.add(menuFourHours);
	ArchiveMenu.add(menuEightHours);
	ArchiveMenu.add(menuSinceILastLeftSession);
	pVButtonArchiveChoices.add(ArchiveMenu);
	log(Logger.LogTypeInformation, "jbInit()","Initializing AWTImage", Logger.LogPriorityInformative);
	imChatMonitor.setLicenseKey("YOUR_LICENSE_KEY");
	imChatMonitor.setDisplay(1);
	imChatMonitor.setBounds(new Rectangle(0, 0, 24, 22));
	imChatMonitor.setBorder(new AWTBorder(6, 1, new Color(0, 0, 0)));
	imChatMonitor.setImage(getClass().getResource("scroll_error.gif"));
	imChatMonitor.addMouseListener(new PlacePanel_imChatMonitor_mouseAdapter(this));
	panelChatMonitor.setLayout(null);
	panelChatMonitor.setSize(122, 0);
	log(Logger.LogTypeInformation, "jbInit()","Initializing Tooltip", Logger.LogPriorityInformative);
	tooltipChatMonitor.setLicenseKey("YOUR_LICENSE_KEY");
	tooltipChatMonitor.setText("Chat is not being archived");
	tooltipChatMonitor.setBackground(Color.white);
	tooltipChatMonitor.setFont(new Font("SansSerif", Font.PLAIN, 12));
	tooltipChatMonitor.setComponent(imChatMonitor);
	txtArea.addTextListener(new PlacePanel_txtArea_textAdapter(this));
	txtArea.addKeyListener(new PlacePanel_txtArea_keyAdapter(this));
	panelRecentUsers.add(panelUserStatus, BorderLayout.NORTH);
    // The recent-visitor list is added only when enabled. The header panel with the status buttons
    // is always added.
    if (strDisplayRecentVisitors.equals("1")){
		panelRecentUsers.add(recentUsersAwarenessList, BorderLayout.CENTER);
		}
	panelRight.add(tablePanel, BorderLayout.CENTER);
	add(SplitPane, BorderLayout.CENTER);
	panelRight.add(panelBottom, BorderLayout.SOUTH);
	panelBottom.add(btnSend, BorderLayout.EAST);
	// Single-line mode uses the TextField and 24-pixel-high archive buttons. Any other value uses
	// the TextArea with 50-pixel buttons to match its greater height. The edit menu is attached to
	// whichever box is shown.
	if (strMultilineTextEntry.equals("0")){
		panelBottom.add(txtSend, BorderLayout.CENTER);
		txtSend.add(EditMenu);

		btnGetArchive.setBounds(new Rectangle(26, -1, 75, 24));
		pVButtonArchiveChoices.setBounds(new Rectangle(101, -1, 20, 24));
		}
	else{
		panelBottom.add(txtArea, BorderLayout.CENTER);
		txtArea.add(EditMenu);
		btnGetArchive.setBounds(new Rectangle(26, -1, 75, 50));
		pVButtonArchiveChoices.setBounds(new Rectangle(101, -1, 20, 50));
		}
	panelBottom.add(panelChatMonitor, BorderLayout.WEST);
	panelBottom.setBackground(AppletBgColor);
	panelChatMonitor.add(btnGetArchive, null);
	panelChatMonitor.add(imChatMonitor, null);
	panelChatMonitor.add(pVButtonArchiveChoices, null);
	panelChatMonitor.setBackground(AppletBgColor);
	EditMenu.add(menuCut);
	EditMenu.add(menuCopy);
	EditMenu.add(menuPaste);
	EditMenu.add(menuDelete);
	EditMenu.addSeparator();
	EditMenu.add(menuSelectAll);
	panelUserStatus.add(pVButtonStatusDesc, BorderLayout.CENTER);
	panelUserStatus.add(pVButtonStatusChoices, BorderLayout.EAST);
    // With recent visitors shown, a grid bag gives all spare height to the participant list
    // (weighty 1). The recent-visitor block keeps its preferred height plus 42 pixels of internal
    // padding.
    if (strDisplayRecentVisitors.equals("1")){
		panelLeft.setLayout(gridBagLayout);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
	
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets.top=0;
		gridBagConstraints.insets.left=0; 
		gridBagConstraints.insets.bottom=0;
		gridBagConstraints.insets.right=0;
		gridBagConstraints.ipadx=0;
		gridBagConstraints.ipady=0;
		panelLeft.add(placeAwarenessList, gridBagConstraints);


		gridBagConstraints = new GridBagConstraints();
	
		    gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets.top=0;
			gridBagConstraints.insets.left=0; 
			gridBagConstraints.insets.bottom=0;
			gridBagConstraints.insets.right=0;
			gridBagConstraints.ipadx=0;
			gridBagConstraints.ipady=42;
	
		panelLeft.add(panelRecentUsers, gridBagConstraints);
		}
	else{
		// Without recent visitors, a border layout puts the list in the centre and the status
		// header at the bottom.
		panelLeft.add(placeAwarenessList, BorderLayout.CENTER);
		panelLeft.add(panelRecentUsers, BorderLayout.SOUTH);
		}
   	lblRecentVisitors.setBackground(AppletBgColor);
    if (strDisplayRecentVisitors.equals("1")){
		panelUserStatus.add(lblRecentVisitors, BorderLayout.SOUTH);
		}
	StatusMenu.add(menuActiveStatus);
	StatusMenu.add(menuAwayStatus);
	StatusMenu.add(menuDNDStatus);
	StatusMenu.addSeparator();
	StatusMenu.add(menuEditMessage);
	SplitPane.setRightComponent(panelRight);
	SplitPane.setLeftComponent(panelLeft);
    // When sending waits for the archive, the entry controls start disabled. dataReceived enables
    // them once an archive reply has been loaded.
    if (strIsSendDisabledBeforeArchive.equals("1")){
		txtSend.setEnabled(false);
		txtArea.setEnabled(false);
		btnSend.setEnabled(false);
	}
	// Hiding the archive buttons narrows the monitor panel to 25 pixels, which leaves room only
	// for the 24-pixel archive-status icon.
	if (strDisplayGetArchiveButton.equals("0")){
		panelChatMonitor.setSize(25,0);
		btnGetArchive.setVisible(false);
	    pVButtonArchiveChoices.setVisible(false);
		}
	validate();
	log(Logger.LogTypeInformation, "jbInit()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }
	/**
	 * Enters the place unless it is secured. Called from the constructor, from serviceAvailable
	 * and from left() after a lost connection. Failures are only logged; the outcome arrives later
	 * as entered() or enterFailed().
	 */
	void EnterPlace() {
		log(Logger.LogTypeInformation, "EnterPlace()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		try {
			if(!bIsPlaceSecured)
				place.enter();
    	} catch(Exception e) {
			  log(Logger.LogTypeError, "EnterPlace()", e.toString(), Logger.LogPriorityConsoleError);
			}
		log(Logger.LogTypeInformation, "EnterPlace()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
	
	}
    /**
     * Builds AppletDateFormat from the hide flags. Both hidden gives an empty pattern, which
     * formats to an empty string. Neither hidden gives day, 24-hour time and month when
     * strMilitaryTime is "1", otherwise month, day and 12-hour time. Hiding only the date keeps
     * the 12-hour time, and hiding only the time keeps month and day. For example, 9 March at
     * 14:03:22 becomes "(09 14:03:22 Mar)" in the 24-hour form.
     */
    void setAppletDateFormat(){
		log(Logger.LogTypeInformation, "setAppletDateFormat()", Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		try{
			if (bHideDate & bHideTime){
				AppletDateFormat = new SimpleDateFormat("");
			}
			else{
				if (!bHideDate & !bHideTime){
					if (strMilitaryTime.equals("1"))
						AppletDateFormat = new java.text.SimpleDateFormat("'('dd HH:mm:ss MMM')'");
					else
						AppletDateFormat = new java.text.SimpleDateFormat("'('MMM dd, hh:mm:ss a')'");
				}
				else
					if (bHideDate)
						AppletDateFormat = new java.text.SimpleDateFormat("'('hh:mm:ss a')'");
					else if (bHideTime)
							AppletDateFormat = new java.text.SimpleDateFormat("'('MMM dd')'");
				}
       }
       	 catch(Exception e){		log(Logger.LogTypeError, "setAppletDateFormat()", e.toString(), Logger.LogPriorityConsoleError);}
		log(Logger.LogTypeInformation, "setAppletDateFormat()", Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

	public void changeAttributeFailed(PlaceMemberEvent placeMemberEvent){ }
   public void sendFailed(PlaceMemberEvent placeMemberEvent) {    }
   public void queryAttrContentFailed(PlaceMemberEvent placeMemberEvent){}
   public void attributeRemoved(PlaceMemberEvent placeMemberEvent){}
   /**
    * Reacts to member attribute changes by key. Key 37132 adds the moderator column once. Key
    * 888889 reloads the logger prefix from the place's own attributes and hides the first listed
    * member with that prefix. Keys 99006 and 888888, and any key from 500000000 to 600000000, set
    * the exact logger name from the event and hide that member. Hiding a logger also switches the
    * archive icon and tooltip to the archived state.
    */
   public void attributeChanged(PlaceMemberEvent placeMemberEvent){
		log(Logger.LogTypeInformation, "attributeChanged("+ placeMemberEvent +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    	if (placeMemberEvent.getAttributeKey() == 37132 && !bIsModeratorColumnVisible){

     		bIsModeratorColumnVisible = true;
			placeAwarenessList.addColumn(columnAttribute_moderator);
		}
        	
	// The prefix is read from the place attributes, not from the event. If no attribute has key
	// 888889 the previous prefix stays, and errors during the scan are ignored.
	if (placeMemberEvent.getAttributeKey() == 888889){
		try{
			Enumeration TmpEnumeration = place.getAttributes();
			while(TmpEnumeration.hasMoreElements()){
				STAttribute sTAttribute = (STAttribute)TmpEnumeration.nextElement();
				if (sTAttribute.getKey() == 888889){
					strPlaceLoggerPrefix = sTAttribute.getString();					
					}
				}
			} catch(Exception e){}


			// getItems() is read again on each pass. The loop stops at the first match, so at most
			// one member is removed per event.
			for(int i=0;i<placeAwarenessList.getItems().length;i++){			
				if(placeAwarenessList.getItems()[i].getName().startsWith(strPlaceLoggerPrefix)){
					if (!hstLoggers.containsKey(placeAwarenessList.getItems()[i].getName())){
						hstLoggers.put(placeAwarenessList.getItems()[i].getName(),placeAwarenessList.getItems()[i].getName());
						}
					// Removing the user from the list model hides the logger from the participant
					// list, while hstLoggers keeps its name.
					placeAwarenessList.getModel().removeUser(placeAwarenessList.getItems()[i]);
					imChatMonitor.setImage(getClass().getResource("scroll_ok.gif"));
					tooltipChatMonitor.setText("Chat is being archived");
						break;
						}
				}
		}		
				
	// The range test includes both ends, so keys 500000000 and 600000000 both count.
	if (placeMemberEvent.getAttributeKey() == 99006 ||
			placeMemberEvent.getAttributeKey() == 888888 ||
				(placeMemberEvent.getAttributeKey() >= 500000000 &&
					placeMemberEvent.getAttributeKey() <= 600000000)){
		
			// If reading the attribute string throws, the stack trace is printed and
			// strPlaceLoggerName keeps its previous value.
			try{
				strPlaceLoggerName = placeMemberEvent.getAttribute().getString();
			}catch(Exception e) {e.printStackTrace();}
			
			for(int i=0;i<placeAwarenessList.getItems().length;i++){			
				if(placeAwarenessList.getItems()[i].getName().equals(strPlaceLoggerName)){
					if (!hstLoggers.containsKey(placeAwarenessList.getItems()[i].getName())){
						hstLoggers.put(placeAwarenessList.getItems()[i].getName(),placeAwarenessList.getItems()[i].getName());
						}
					placeAwarenessList.getModel().removeUser(placeAwarenessList.getItems()[i]);
					imChatMonitor.setImage(getClass().getResource("scroll_ok.gif"));
					tooltipChatMonitor.setText("Chat is being archived");
						break;
						}
				}
 		}
		log(Logger.LogTypeInformation, "attributeChanged("+ placeMemberEvent +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
	}
   /**
    * A URL without "//" gets the http scheme prepended before it opens in a new window. A
    * malformed result is only logged.
    */
   public void chatURLClicked(ChatAreaEvent chatAreaEvent) {
		log(Logger.LogTypeInformation, "chatURLClicked("+ chatAreaEvent +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
      try {
			String url = chatAreaEvent.getURL ();
         if ((url.indexOf("//") == -1)) url = "http://" + url;
         appletContext.showDocument(new URL(url), "_blank");
      } catch(MalformedURLException mue) {
				log(Logger.LogTypeError, "chatURLClicked("+ chatAreaEvent +")", mue.toString(), Logger.LogPriorityConsoleError);
			}
		log(Logger.LogTypeInformation, "chatURLClicked("+ chatAreaEvent +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }
    /**
     * Handles a member leaving the section. If it is the active logger, the archive icon returns
     * to the not-archived state. If the name only carries the logger prefix, it is removed from
     * hstLoggers. Otherwise a Left Place event line is added. The timestamp is shifted by
     * lngTimeDiff like every other live event.
     */
    public void userLeft(SectionEvent sectionEvent){
		try{
				log(Logger.LogTypeInformation, "userLeft("+ sectionEvent +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
				String strUserName = sectionEvent.getUser().getDisplayName();
				Date now = new Date();
				now.setTime(now.getTime()-lngTimeDiff);
								
				if (sectionEvent.getUser().getName().equals(strPlaceLoggerName)){
								imChatMonitor.setImage(getClass().getResource("scroll_error.gif"));
								tooltipChatMonitor.setText("Chat is not being archived");
					}
					
				else if(sectionEvent.getUser().getName().startsWith(strPlaceLoggerPrefix)){
					if (hstLoggers.containsKey(sectionEvent.getUser().getName())){
						hstLoggers.remove(sectionEvent.getUser().getName());
						}
					}
				else{						
					tablePanel.AddRecord(strUserName, now, " === Left Place === ", "EVENTTEXT", TextEventColor, true);
				}
			}catch (Exception e){log(Logger.LogTypeError, "userLeft("+ sectionEvent +")", e.toString(), Logger.LogPriorityConsoleError);}
				log(Logger.LogTypeInformation, "userLeft("+ sectionEvent +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }
   /**
    * Handles members joining. Every new member gets this panel as its UserInPlaceListener, but
    * only the last member of the batch is used for the join line, the moderator check and the
    * recent-visitor list.
    */
   public void usersEntered(SectionEvent sectionEvent){
	// Entered Place Message
	try{
				log(Logger.LogTypeInformation, "usersEntered("+ sectionEvent +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
				Date now = new Date();
				now.setTime(now.getTime()-lngTimeDiff);
				UserInPlace [] newUsers = sectionEvent.getUsers();
				String strUserName = newUsers[newUsers.length - 1].getName();

				STUser tmpNewUser = newUsers[newUsers.length - 1];
				
				for (int i=0; i<newUsers.length; i++){
					newUsers[i].addUserInPlaceListener(this);
					}
					
					// No join line is written for the local user or for names with the logger
					// prefix.
					if (!strUserName.equals(strMyName) && !strUserName.startsWith(strPlaceLoggerPrefix)){
						tablePanel.AddRecord(strUserName, now, " === Entered Place === ", "EVENTTEXT", TextEventColor, true);
					}

	
				// When the local user enters as moderator, attribute 37132 is set on itself.
				// mySelfInPlace is assigned in entered() before the section listener is added, so
				// it is set by the time this runs.
				if (strUserName.equals(strMyName) && strIsModerator.equals("1")){
					mySelfInPlace.changeAttribute(new STExtendedAttribute(37132));
		
				}				
				// A returning visitor is moved to the end of both the vector and the list, so the
				// least recent visitor sits at index 0.
				if (vRecentUsers.contains(tmpNewUser)){
					vRecentUsers.removeElement(tmpNewUser);
					vRecentUsers.addElement(tmpNewUser);
					recentUsersAwarenessList.removeUser(tmpNewUser);
					recentUsersAwarenessList.addUser(tmpNewUser);
					}
				else{					
					if (tmpNewUser != null){
						recentUsersAwarenessList.addUser(tmpNewUser);
						vRecentUsers.addElement(tmpNewUser);
						// After a sixth distinct visitor is appended, index 0 is removed from
						// both. For example, with A to E held, F's entry drops A.
						if (vRecentUsers.size() > 5){
							recentUsersAwarenessList.removeUser(((STUser)vRecentUsers.elementAt(0)));
							vRecentUsers.removeElementAt(0);
							}
						}
					}
    }
		catch(Exception e){log(Logger.LogTypeError, "usersEntered("+ sectionEvent +")", e.toString(), Logger.LogPriorityConsoleError);}	


	log(Logger.LogTypeInformation, "usersEntered("+ sectionEvent +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
   }
   public void addAllowedUsersFailed(SectionEvent sectionEvent) { }
   public void removeAllowedUsersFailed(SectionEvent sectionEvent) { }
   /**
    * Handles data messages sent to this user. The work runs on a new thread, so the callback
    * returns at once while archives are unpacked and parsed. Types 200, 205 and 210 carry an
    * archive, 220 carries the recent-visitor XML, and 1000 carries the name of a page script
    * function to call.
    */
   public void dataReceived(MyselfEvent myselfEvent){


		try {
			new Thread(){
				public void run() {
					try{
						// The payload is decoded with the platform default charset. Compressed
						// replies are unpacked from the raw bytes instead.
						String strData = new String(myselfEvent.getData());
						switch (myselfEvent.getDataType()){
							case 200:
							case 205:
							case 210:
								if (strRetrieveCompressedArchive.equals("1"))
									strData = m_ITArchiveRetrieveRoutinues.unzipArchive(myselfEvent.getData());
								if (bRetrieveSinceLastSession){
									// The spaced archive tags are normalised first so the XML
									// parser sees real tag names. The filter wraps its result in
									// the spaced tags again, which testParsing searches for. The
									// flag is then cleared so only this reply is filtered.
									strData = getChatArchiveTextSinceLastLogin(replace(replace(strData, "< archive>", "<archive>"), "< /archive>", "</archive>"));
									bRetrieveSinceLastSession = false;
								}
								// A manual retrieval replaces the table contents instead of adding
								// archived lines below the existing ones.
								if (bIsRetrievedManually){
									tablePanel.ResetTableData();
									tablePanel.ResetTable();
								}
								testParsing(strData);
								btnGetArchive.setText("Get Archive");
								// When sending was held back until the archive arrived, this is
								// where the entry controls are enabled.
								if (strIsSendDisabledBeforeArchive.equals("1")){
									txtSend.setEnabled(true);
									txtArea.setEnabled(true);
									btnSend.setEnabled(true);
								}
								break;
							case 220:
								// The vector is replaced and the list cleared. A separate thread
								// then adds the users back one at a time.
								vRecentUsers = getRecentUsers(strData);
								recentUsersAwarenessList.reset();
								new addRecentUsersThread().start();
								break;
							case 1000:
								// The payload itself is used as the script function name and
								// called with no arguments. RefreshPluginTabs sends type 1000 with
								// the text RefreshPluginTabs.
								CallScript.call(strData, new String[0]);
								break;
						}
					}catch (Exception e){log(Logger.LogTypeError, "dataReceived("+ myselfEvent +")", e.toString(), Logger.LogPriorityConsoleError);}
				}
			}.start();

		} catch(Exception ex){ ex.printStackTrace(); }

	
	}
   /**
    * Handles a text message in the section. The work is posted to the AWT event queue so that
    * table updates happen on the event thread. The sender's name decides how the text is decoded
    * and coloured, and logger senders also change the archive state.
    */
   public void textReceived(MyselfEvent myselfEvent){
	
	try {
			java.awt.EventQueue.invokeLater(new Runnable(){
				public void run() {
					if (myselfEvent.getText() != null){
							try{
							UserInPlace newUser = (UserInPlace)myselfEvent.getSender();

							Date now = new Date();
							String strMessageText = myselfEvent.getText();
							
							now.setTime(now.getTime()-lngTimeDiff);
							
							String strUserName = newUser.getDisplayName();
							

							// An empty display name is taken from the text itself. For the message
							// "<alice>hi", the substring from index 1 up to the first '>' gives
							// "alice". Text without '>' throws, and the exception is logged.
							if( strUserName.length() == 0 )
								strUserName = strMessageText.substring( 1, strMessageText.indexOf( '>' ) );
							// Names that start with an asterisk, except the active logger, carry
							// an encoded payload. performDecryption is called with mode 1 or 0
							// depending on SecurePlacePanel.UserData. The decoded text is then
							// split the same way: the name lies between index 1 and the first '>',
							// and the message follows it.
							if( strUserName.startsWith( "*" ) && !newUser.getName().equals(strPlaceLoggerName)){

								byte[] dataAlert = strMessageText.getBytes();
								if(SecurePlacePanel.UserData){
									strMessageText = new SimpleEncrypt().performDecryption(dataAlert,1);
								 }
								else {
									strMessageText = new SimpleEncrypt().performDecryption(dataAlert,0);
								 }
								//Get the User Name Properly
    							strUserName = strMessageText.substring( 1, strMessageText.indexOf( '>' ) );
								strMessageText = strMessageText.substring( strMessageText.indexOf( '>' ) + 1 );
								}
							else if (newUser.getName().equals(strPlaceLoggerName)){
								imChatMonitor.setImage(getClass().getResource("scroll_error.gif"));
								tooltipChatMonitor.setText("Chat is not being archived");
							}
							else if(newUser.getName().startsWith(strPlaceLoggerPrefix)){
								if (hstLoggers.containsKey(newUser.getName())){
									hstLoggers.remove(newUser.getName());
									}
								}

							// Moderators, and the panel whose own name is the logger name, take
							// this branch whenever the sender is someone else. A decoded name
							// equal to the local user gets the sent colour, with type
							// MODERATORTEXT if the sender holds key 37132. Other names get the
							// moderator or received colour.
							if ((strIsModerator.equals("1") || strPlaceLoggerName.equals(strMyName)) && !strMyName.equals(newUser.getName())){
    							if (!strUserName.equals(strMyName)){
									if (newUser.containsAttribute(37132)){
										tablePanel.AddRecord(strUserName, now, strMessageText, "MODERATORTEXT", ModeratorTextReceivedColor, true);
									}
									else{ 
    									tablePanel.AddRecord(strUserName, now, strMessageText, "TEXT", TextReceivedColor, true);
										}
								}
								else{	
									if (newUser.containsAttribute(37132)){
										tablePanel.AddRecord(strUserName, now, strMessageText, "MODERATORTEXT", TextSentColor, true);
									}
									else{ 
										tablePanel.AddRecord(strUserName, now, strMessageText, "TEXT", TextSentColor, true);
									}
									
								}
							}
							else{
    							// For everyone else, lines under other names are coloured by the
    							// sender's moderator attribute. Lines under the local user's name
    							// use the sent colour with type TEXT.
    							if (!strUserName.equals(strMyName)){
									if (newUser.containsAttribute(37132)){
										tablePanel.AddRecord(strUserName, now, strMessageText, "MODERATORTEXT", ModeratorTextReceivedColor, true);
									}
									else{ 
										tablePanel.AddRecord(strUserName, now, strMessageText, "TEXT", TextReceivedColor, true);
									}
								}
								else{	
									tablePanel.AddRecord(strUserName, now, strMessageText, "TEXT", TextSentColor, true);
								}						
							}
							}catch (Exception e){log(Logger.LogTypeError, "textReceived("+ myselfEvent +")", e.toString(), Logger.LogPriorityConsoleError);}
				   }
			   }
			});
			}catch(Exception ex){
				ex.printStackTrace();
			}
   }
   public void sectionRemoved(PlaceEvent placeEvent){ }
   public void activityRemoved(PlaceEvent placeEvent){ }
   /**
    * Only prints to standard output; no retry is made here.
    */
   public void enterFailed(PlaceEvent placeEvent){
		System.out.println("Enter Failed: "+ strPlaceName);
   }
   /**
    * Runs when this user leaves or is dropped. It writes a Disconnected line, disables the entry
    * and archive controls, clears both lists, the count and the logger names, and resets the
    * status button. firstTime is set again so that the next usersAdded batch restarts the count.
    * Only the two reason codes tested below lead to a new EnterPlace call.
    */
   public void left(PlaceEvent placeEvent){
			
		log(Logger.LogTypeInformation, "left("+ placeEvent +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		Date now = new Date();
		now.setTime(now.getTime()-lngTimeDiff);

		tablePanel.AddRecord(strMyName, now, " === Disconnected === ", "EVENTTEXT", TextEventColor,true);
		txtSend.setEnabled(false);
		txtArea.setEnabled(false);
		btnSend.setEnabled(false);
		btnGetArchive.setEnabled(false);
		pVButtonArchiveChoices.setEnabled(false);
		bIsRetrievedManually = false;
		placeAwarenessList.reset();
		recentUsersAwarenessList.reset();
		intUsersInPlace = 0;

		firstTime = true;

		pVButtonStatusDesc.setText("Disconnected");
		pVButtonStatusDesc.setImageAt(imOfflineStatus, 0);
		pVButtonStatusDesc.setImageAt(imOfflineStatus, 1);
		pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
		pVButtonStatusChoices.setEnabled(false);
		pVButtonStatusDesc.setEnabled(false);
		hstLoggers.clear();
		// The first tab regains permission to load the archive automatically on its next entry.
		if (intTabIndex==0)
			bIsFirstPlace = true;

		// re-enter after the connection to the server was lost
		if( placeEvent.getReason()==-2147483614  
			|| placeEvent.getReason()==-2147483100){
			EnterPlace();
			}
		log(Logger.LogTypeInformation, "left("+ placeEvent +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }
   public void addActivityFailed(PlaceEvent placeEvent) { }
   /**
    * Runs once the place is entered. It binds the message, section and list listeners, registers
    * for status changes and re-applies the current status, and prepares the table. It then sends
    * the type 400 message, loads alerts (which may request the archive) and asks for recent
    * visitors.
    */
   public void entered(PlaceEvent placeEvent){
		
		log(Logger.LogTypeInformation, "entered("+placeEvent+")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

	    mySelfInPlace = place.getMyselfInPlace();
		mySelfInPlace.addMyMsgListener(this);
		section = place.getMySection();
		section.addSectionListener(this);
		// The list is bound to the same section whose listener was just added, so list members and
		// section events describe the same group.
		placeAwarenessList.bindToSection(place.getMySection());

		myLogin = communityService.getLogin();
		myLogin.addMyStatusListener(this);
		myLogin.changeMyStatus(myLogin.getMyStatus());

		SplitPane.setDividerLocation(175);

		// With automatic retrieval, the table is cleared before the archive arrives, and the
		// custom protocol pattern is set again after the reset.
		if (strAutoRetrieveArchive.equals("1")){
			tablePanel.ResetTableData();
		    tablePanel.ResetTable();
			Replacer tmpReplacer = new Replacer(new Pattern(":"), "\\\\:");
			tablePanel.supportCustomURLProtocols(tmpReplacer.replace(strCustomURLProtocols).replace(',', '|'));
		}

		// When sending is not held back for the archive, the controls disabled by left() are
		// enabled here. With "1" they wait for dataReceived.
		if (strIsSendDisabledBeforeArchive.equals("0")){
			txtArea.setEnabled(true);
			txtSend.setEnabled(true); 
			btnGetArchive.setEnabled(true);
			pVButtonArchiveChoices.setEnabled(true);
			btnSend.setEnabled(true);
		       }	

		// A type 400 message with payload "100" is sent to the section on each entry. ChatHistory
		// and getChatHistoryByHours send the same message before their archive requests.
		if (place != null){
		  String requestArchive = "100";
		  byte[] myByteArray = requestArchive.getBytes();
		  Section mSection = place.getMySection();
		  mSection.sendData(400, myByteArray);
		}

 		pVButtonStatusChoices.setEnabled(true);
 		pVButtonStatusDesc.setEnabled(true);
 		pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
		// GetAlerts loads the alert definitions first and only then requests the archive, so
		// archived lines can be matched against them.
		GetAlerts();
		getRecentVisitors();
		log(Logger.LogTypeInformation, "entered("+placeEvent+")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);


   }
   public void addAllowedUsersFailed(PlaceEvent placeEvent) { }
   public void invite15UserFailed(PlaceEvent placeEvent){ }
   public void sectionAdded(PlaceEvent placeEvent){ }
   public void activityAdded(PlaceEvent placeEvent){ }
   public void removeAllowedUsersFailed(PlaceEvent placeEvent){ }
  /**
   * Takes the text from whichever entry box is in use, clears the box and sends the text. An empty
   * message is still sent.
   */
  void btnSend_actionPerformed(ActionEvent e) {
		log(Logger.LogTypeInformation, "btnSend_actionPerformed("+e+")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		if (strMultilineTextEntry.equals("0")){
			strMessage = txtSend.getText();
			txtSend.setText("");    
			}
		else{
			strMessage = txtArea.getText();
			txtArea.setText(""); 
			}

		sendText(strMessage);
		log(Logger.LogTypeInformation, "btnSend_actionPerformed("+e+")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }
    /**
     * Escapes the message as XML entities, sends it to the section and returns focus to the entry
     * box. section is assigned only in entered(), so this must not run before the place has been
     * entered. Nothing is sent when place is null.
     */
    public void sendText(String msg){
		log(Logger.LogTypeInformation, "sendText("+ msg +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		if (place != null){

			Pattern tmpPattern;
			Replacer tmpReplacer;
			// The ampersand is replaced first so the entities added afterwards are not escaped
			// again. For example, a<b&c becomes a&lt;b&amp;c.
			tmpPattern = new Pattern("&");
			tmpReplacer = tmpPattern.replacer("&amp;");
			msg = tmpReplacer.replace(msg);
			tmpPattern = new Pattern("<");
			tmpReplacer = tmpPattern.replacer("&lt;");
			msg = tmpReplacer.replace(msg);
			tmpPattern = new Pattern(">");
			tmpReplacer = tmpPattern.replacer("&gt;");
			msg = tmpReplacer.replace(msg);
			tmpPattern = new Pattern("\"");
			tmpReplacer = tmpPattern.replacer("&quot;");
			msg = tmpReplacer.replace(msg);

			section.sendText(msg);
    		if (strMultilineTextEntry.equals("0"))
    	  		txtSend.requestFocus();
			else
    	  		txtArea.requestFocus();
			}
		log(Logger.LogTypeInformation, "sendText("+ msg +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

  /**
   * A null frame opens the URL in a window named _BLANK. A malformed URL is printed and otherwise
   * ignored.
   */
  private void showDocument(String url, String frame) {
    try {
      if(frame == null) frame = "_BLANK";
      appletContext.showDocument(new URL(url), frame);
	} catch (MalformedURLException me) { System.out.println("Bad URL: " + url); }
  }

  /**
   * Replaces every occurrence of f in s with r, scanning left to right. A null s or f returns s
   * unchanged, and a null r deletes the matches. The search resumes just past the inserted text,
   * so a replacement that contains f is not replaced again: replace("aXb", "X", "XX") gives
   * "aXXb".
   */
  public String replace(String s, String f, String r) {
    if (s==null) return s;
    if (f==null) return s;
    if (r==null) r = "";
    int index01=s.indexOf(f);
    while (index01!=-1)	{
      s=s.substring(0,index01)+r+s.substring(index01+f.length());
      index01+=r.length();
      index01=s.indexOf(f,index01);
    }
    return s;
  }    
    /**
     * Sends the text RefreshPluginTabs as data type 1000. dataReceived handles a type 1000 reply
     * by calling the page function it names.
     */
    public void RefreshPluginTabs(){
		log(Logger.LogTypeInformation, "RefreshPluginTabs()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		if (place != null){
			String strTemp = "RefreshPluginTabs";
			byte[] myByteArray = strTemp.getBytes();
			Section mSection = place.getMySection();
			mSection.sendData(1000, myByteArray);
			}
		log(Logger.LogTypeInformation, "RefreshPluginTabs()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    	}
    /**
     * Asks the page script GetAlertsinPlace for this place's alert IDs, loads each one through
     * GetAlertDetail into vAlertData, then starts an archive load when automatic retrieval is on
     * and this is the first place or a manual login. IDs are separated by ~||~, so "a1~||~a2"
     * leads to two detail calls.
     */
    public void GetAlerts(){
		log(Logger.LogTypeInformation, "GetAlerts()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    	String Alerts = new String();
		vAlertData.removeAllElements();

		String [] UniquePlaceID = {strPlaceID};
	
		try{
			log(Logger.LogTypeInformation, "GetAlerts()","Calling javascript() GetAlertsinPlace()", Logger.LogPriorityConsoleInformative);
    		Alerts = ((String)CallScript.call("GetAlertsinPlace", UniquePlaceID));
			log(Logger.LogTypeInformation, "GetAlerts()","javascript() GetAlertsinPlace() called", Logger.LogPriorityConsoleInformative);
	    	}catch(Exception ex){log(Logger.LogTypeError, "GetAlerts()", ex.toString(), Logger.LogPriorityConsoleError);}

		if (Alerts.length() > 0){
	    	RETokenizer token = new RETokenizer(new Pattern("~\\|\\|~"), Alerts);
    		String [] AlertsID = token.split();
    		for (int i=0; i<AlertsID.length;i++){
    			GetAlertDetail(AlertsID[i]);
    			}
    		}
		// The archive is requested only after all alerts are loaded, because testParsing matches
		// each archived line against vAlertData. bIsFirstPlace is cleared so later entries of this
		// tab skip the automatic load, while bIsManualLogin keeps it on.
		if (bIsFirstPlace && strAutoRetrieveArchive.equals("1")) {
			bIsFirstPlace = false;
     		ChatHistory();
			}
		else if (bIsManualLogin && strAutoRetrieveArchive.equals("1")) {
     		ChatHistory();
			}

		log(Logger.LogTypeInformation, "GetAlerts()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    	}

    /**
     * Fetches one alert's description from the page script GetAlertDetails, using the place ID and
     * the alert ID joined by ~~. It appends an AlertData built from the reply's ~||~-separated
     * fields.
     */
    public void GetAlertDetail(String UniqueAlertID){
		log(Logger.LogTypeInformation, "GetAlertDetail("+ UniqueAlertID +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    	String AlertDetail = "";
		String [] AlertID = {strPlaceID +"~~"+ UniqueAlertID};
    	try{
      		log(Logger.LogTypeInformation, "GetAlertDetail("+ UniqueAlertID +")","calling javascript() GetAlertDetails()", Logger.LogPriorityConsoleInformative);

    		AlertDetail = (String)CallScript.call("GetAlertDetails", AlertID);
      		log(Logger.LogTypeInformation, "GetAlertDetail("+ UniqueAlertID +")","javascript() GetAlertDetails() called", Logger.LogPriorityConsoleInformative);


      	} catch(Exception e) {log(Logger.LogTypeError, "GetAlertDetail("+ UniqueAlertID +")", e.toString(), Logger.LogPriorityConsoleError);}

		if (AlertDetail.length() > 0){
			RETokenizer token = new RETokenizer(new Pattern("~\\|\\|~"), AlertDetail);
			String [] AlertDetails = token.split();
 			// Field 2 holds the keywords, separated by ~~. Field 3 is a hexadecimal RGB value read
 			// after trimming, so "FF0000" gives a colour with red 255. The reply must have at
 			// least six fields.
 			token = new RETokenizer(new Pattern("~~"), AlertDetails[2]);
 			String [] Keywords = token.split();
			// AlertData receives field 1 before field 0, then the keywords and the colour, then
			// field 5 before field 4. Keep this order if the reply format changes.
			vAlertData.addElement(new AlertData(AlertDetails[1], AlertDetails[0], Keywords, new Color(Integer.parseInt(AlertDetails[3].trim(),16)), AlertDetails[5], AlertDetails[4]));
			}
		log(Logger.LogTypeInformation, "GetAlertDetail("+ UniqueAlertID +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    	}
    /**
     * Applies a font to this panel's table and remembers it for setUserSettingsToServer.
     * getUpdatedFontSettings calls it for every tab.
     */
    public void getUpdatedFontSetting(java.awt.Font font) {
		log(Logger.LogTypeInformation, "getUpdatedFontSetting("+ font +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
      tablePanel.setFontSettings(font);
      strFontName = font.getName();
      intFontStyle = font.getStyle();
      intFontSize = font.getSize();
		log(Logger.LogTypeInformation, "getUpdatedFontSetting("+ font +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

    /**
     * Colour update for this panel only. Its argument order is archived, sent, received, event,
     * background.
     */
    public void getUpdatedColorSetting(Color ArchivedColor, Color SentColor, Color ReceivedColor, Color EventColor, Color BackColor){
		log(Logger.LogTypeInformation, "getUpdatedColorSetting("+ ArchivedColor +","+ SentColor +","+ ReceivedColor +","+ EventColor +","+ BackColor  +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		TextHistoryColor = ArchivedColor;
		TextSentColor = SentColor;
		TextReceivedColor = ReceivedColor;
		TextEventColor = EventColor;
		TextBgColor = BackColor;

		tablePanel.setColorSettings(TextHistoryColor, TextSentColor, TextReceivedColor, TextEventColor, TextBgColor);
		log(Logger.LogTypeInformation, "getUpdatedColorSetting("+ ArchivedColor +","+ SentColor +","+ ReceivedColor +","+ EventColor +","+ BackColor  +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

    /**
     * Rebuilds the date format from the new hide flags before passing it to the table, since the
     * table receives the format object itself.
     */
    public void getUpdatedLayoutSetting(boolean HideDate, boolean HideTime, boolean HideEvents,
		boolean WrapText, boolean DisplayInitials, int NameColumnWidth){
		log(Logger.LogTypeInformation, "getUpdatedLayoutSetting("+ HideDate +","+ HideTime +","+ HideEvents +","+ WrapText +","+ DisplayInitials +","+ NameColumnWidth +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		bHideDate = HideDate;
		bHideTime = HideTime;
		bHideEvents = HideEvents;
		bWrapText = WrapText;
		bDisplayInitials = DisplayInitials;
		intNameColumnWidth = NameColumnWidth;
		
		setAppletDateFormat();
    	tablePanel.setLayoutSettings(AppletDateFormat, bHideEvents,
   							bDisplayInitials, bWrapText, bHideDate, bHideTime, intNameColumnWidth);
		log(Logger.LogTypeInformation, "getUpdatedLayoutSetting("+ HideDate +","+ HideTime +","+ HideEvents +","+ WrapText +","+ DisplayInitials +","+ NameColumnWidth +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

    public void UpdateTableDisplay(){
		log(Logger.LogTypeInformation, "UpdateTableDisplay()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    	tablePanel.UpdateTableDisplay();
		log(Logger.LogTypeInformation, "UpdateTableDisplay()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

	/**
	 * Marks the place as secured or not, and also sets both manual flags. The next archive reply
	 * then clears the table, and later GetAlerts calls load the archive automatically.
	 */
	public void IsPlaceSecured(boolean value){
		log(Logger.LogTypeInformation, "IsPlaceSecured("+ value +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		bIsPlaceSecured = value;
		bIsRetrievedManually = true;
		bIsManualLogin = true;
		log(Logger.LogTypeInformation, "IsPlaceSecured("+ value +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
	}

    public String getPlaceId(){
		log(Logger.LogTypeInformation, "getPlaceId()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		return strPlaceID;
	}
   
    /**
     * Requests the full archive. For a secured place it first calls the static GetChatHistory(int,
     * PVTab) of places.Places by reflection with the one-based tab number, ignoring any failure.
     * It then sends type 400, shows Retrieving... on the button and asks for the archive as type
     * 205 when compressed replies are enabled, or as type 200 otherwise. The reply arrives in
     * dataReceived.
     */
    public void ChatHistory(){
		log(Logger.LogTypeInformation, "ChatHistory()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

		if (bIsPlaceSecured){
			try{
				(Class.forName("places.Places")).getMethod("GetChatHistory", new Class[] { java.lang.Integer.TYPE, Class.forName("pv.awt.PVTab") }).invoke(null, new Object[] { new Integer(intTabIndex + 1), Tabs });
			}catch (Exception ie){}
		}
		  
	  	if (place != null)	 {
		  String requestArchive = "100";
		  byte[] myByteArray = requestArchive.getBytes();
		  Section mSection = place.getMySection();
		  mSection.sendData(400, myByteArray);
		}

	  	if (place != null)	 {
		  String requestArchive = "100";
		  byte[] myByteArray = requestArchive.getBytes();
		  Section mSection = place.getMySection();
		  btnGetArchive.setText("Retrieving...");
		  if (strRetrieveCompressedArchive.equals("1")){
			  log(Logger.LogTypeInformation, "ChatHistory()","Requesting archive in compressed format", Logger.LogPriorityInformative);
			  mSection.sendData(205, myByteArray);
		  }			  
		  else{
			  log(Logger.LogTypeInformation, "ChatHistory()","Requesting archive in uncompressed format", Logger.LogPriorityInformative);
			  mSection.sendData(200, myByteArray);			  
		  }			  

		}
		log(Logger.LogTypeInformation, "ChatHistory()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
	}

	/**
	 * Requests only the last intHours hours. The same 400 message is sent first, then an XML
	 * payload as type 210; for 2 hours it holds isArchiveAgeLimit 2 followed by compressedArchive
	 * YES or NO. dataReceived handles the reply like any other archive.
	 */
	private void getChatHistoryByHours(int intHours){
		log(Logger.LogTypeInformation, "getChatHistoryByHours("+ intHours +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
	   if (place != null)	 {
		  String requestArchive = "100";
		  byte[] myByteArray = requestArchive.getBytes();
		  Section mSection = place.getMySection();
		  mSection.sendData(400, myByteArray);
		}

	  	if (place != null)	 {
		  Section mSection = place.getMySection();
		  btnGetArchive.setText("Retrieving...");
		  if (strRetrieveCompressedArchive.equals("1")){
				String requestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>"+intHours+"</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
			  byte[] myByteArray = requestArchive.getBytes();
			  log(Logger.LogTypeInformation, "getChatHistoryByHours("+ intHours +")","Requesting archive in compressed format", Logger.LogPriorityInformative);
			  mSection.sendData(210, myByteArray);
			}			  
		  else{
				String requestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>"+intHours+"</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
			  byte[] myByteArray = requestArchive.getBytes();
			  log(Logger.LogTypeInformation, "getChatHistoryByHours("+ intHours +")","Requesting archive in uncompressed format", Logger.LogPriorityInformative);
			  mSection.sendData(210, myByteArray);			  
		  }			  
		}
		log(Logger.LogTypeInformation, "getChatHistoryByHours("+ intHours +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
	}

	/**
	 * Asks for the last five entered users as type 220. getRecentUsers parses the reply inside
	 * dataReceived.
	 */
	private void getRecentVisitors(){
		log(Logger.LogTypeInformation, "getRecentVisitors()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
	   if (place != null)	 {
			String requestRecentVisitors = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><listEnteredUsersLimit>5</listEnteredUsersLimit>";
			byte[] myByteArray = requestRecentVisitors.getBytes();
			Section mSection = place.getMySection();
			mSection.sendData(220, myByteArray);
			}
		log(Logger.LogTypeInformation, "getRecentVisitors()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);	
	}


    /**
     * Keeps only the archive records that follow the local user's most recent Left Place record.
     * Each such record empties the collected text and starts collecting again. For records A,
     * own-leave, B, own-leave, C, D the result holds C and D. If the user has no such record,
     * nothing is kept and an empty archive is returned.
     */
    final String getChatArchiveTextSinceLastLogin(String strXML){
	log(Logger.LogTypeInformation, "getChatArchiveTextSinceLastLogin("+ strXML +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
  	try{
		boolean bIsLastLoginRecord = false;
		String tmpChatArchiveText = new String();	

		
    	    Document tmpDocument = Parser.parse(strXML);
      	Element tmpRootElement = tmpDocument.getRoot();
      	Enumeration tmpEnumeration = tmpRootElement.elements("chatrec");
      	while (tmpEnumeration.hasMoreElements()){
  	      Element tmpElement = (Element) tmpEnumeration.nextElement();
          	 String tmpUsername = ((Element) tmpElement.elements("username").nextElement()).getContents();
	         String tmpMessage = ((Element) tmpElement.elements("imtext").nextElement()).getContents();
	   	if (tmpUsername.equals(strMyName) && tmpMessage.equals("=== Left Place ===")){
					bIsLastLoginRecord = true;
					tmpChatArchiveText = "";
					}

				else{
					if (bIsLastLoginRecord){
						tmpChatArchiveText = tmpChatArchiveText + "<chatrec>"+ tmpElement.getContents() +"</chatrec>";
						}
					}
		}
		// The result is wrapped in the spaced archive tags because testParsing looks for those
		// exact markers.
		tmpChatArchiveText = "< archive>"+ tmpChatArchiveText +"< /archive>";
		log(Logger.LogTypeInformation, "getChatArchiveTextSinceLastLogin("+ strXML +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

	  	return tmpChatArchiveText;
    	}catch (Exception ex){
		log(Logger.LogTypeError, "getChatArchiveTextSinceLastLogin("+ strXML +")", ex.toString(), Logger.LogPriorityConsoleError);
		return null;}
    }

    /**
     * Must be updated whenever this panel's tab position changes, because the tab label, the
     * flashing and the reflective archive and divider calls all use it.
     */
    public void SetintTabIndex(int intIndex){
		log(Logger.LogTypeInformation, "SetintTabIndex("+ intIndex +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		intTabIndex = intIndex;
		log(Logger.LogTypeInformation, "SetintTabIndex("+ intIndex +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

    }

    /**
     * Leaves the place with reason 0.
     */
    public void CloseSession(){
		log(Logger.LogTypeInformation, "CloseSession()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		place.leave(0);
		log(Logger.LogTypeInformation, "CloseSession()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

    }
    /**
     * Stores the font, applies it to every tab by casting each tab page to SecurePlacePanel, then
     * saves the combined settings once.
     */
    public void getUpdatedFontSettings(String FontName, int FontStyle, int FontSize){
		log(Logger.LogTypeInformation, "getUpdatedFontSettings("+ FontName +","+ FontStyle +","+ FontSize  +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		strFontName = FontName;
		intFontStyle = FontStyle;
		intFontSize = FontSize;

		for (int i=0; i<Tabs.getCount(); i++){	
			SecurePlacePanel TmpPanel = (SecurePlacePanel)Tabs.getPanelAt(i);	
			TmpPanel.getPlacePanel().getUpdatedFontSetting(new Font(FontName, FontStyle, FontSize));
			}

		setUserSettingsToServer();
		log(Logger.LogTypeInformation, "getUpdatedFontSettings("+ FontName +","+ FontStyle +","+ FontSize  +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

    /**
     * Stores the layout flags, applies them to every tab's panel, then saves the combined settings
     * once.
     */
    public void getUpdatedLayoutSettings(boolean HideDate, boolean HideTime, boolean HideEvents,
		boolean WrapText, boolean DisplayInitials, int NameColumnWidth){
		log(Logger.LogTypeInformation, "getUpdatedLayoutSettings("+ HideDate +","+ HideTime +","+ HideEvents +","+ WrapText +","+ DisplayInitials +","+ NameColumnWidth  +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		bHideDate = HideDate;
		bHideTime = HideTime;
		bHideEvents = HideEvents;
		bWrapText = WrapText;
		bDisplayInitials = DisplayInitials;
		intNameColumnWidth = NameColumnWidth;

		for (int i=0; i<Tabs.getCount(); i++){	
			SecurePlacePanel TmpPanel = (SecurePlacePanel)Tabs.getPanelAt(i);	
			TmpPanel.getPlacePanel().getUpdatedLayoutSetting(bHideDate,
				bHideTime, bHideEvents, bWrapText, bDisplayInitials, intNameColumnWidth);
			}

		setUserSettingsToServer();
		log(Logger.LogTypeInformation, "getUpdatedLayoutSettings("+ HideDate +","+ HideTime +","+ HideEvents +","+ WrapText +","+ DisplayInitials +","+ NameColumnWidth  +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

    /**
     * The argument order here is archived, received, sent, which differs from
     * getUpdatedColorSetting. The loop passes the colours in that method's order.
     */
    public void getUpdatedColorSettings(Color ArchivedText, Color ReceivedText,
									Color SentText, Color EventText, Color BackColor){
		log(Logger.LogTypeInformation, "getUpdatedColorSettings("+ ArchivedText +","+ ReceivedText +","+ SentText +","+ EventText +","+ BackColor  +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		TextHistoryColor = ArchivedText;
		TextReceivedColor = ReceivedText;
		TextSentColor = SentText;
		TextEventColor = EventText;
		TextBgColor = BackColor;

		for (int i=0; i<Tabs.getCount(); i++){	
			SecurePlacePanel TmpPanel = (SecurePlacePanel)Tabs.getPanelAt(i);	
			TmpPanel.getPlacePanel().getUpdatedColorSetting(TextHistoryColor,
				TextSentColor, TextReceivedColor, TextEventColor, TextBgColor);
			}
		setUserSettingsToServer();
		log(Logger.LogTypeInformation, "getUpdatedColorSettings("+ ArchivedText +","+ ReceivedText +","+ SentText +","+ EventText +","+ BackColor  +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

	/**
	 * Writes the font, colour and layout settings into one XML document and stores it as attribute
	 * 300080 through the storage service. Colours are written with getRGB, a signed ARGB int, so
	 * opaque red is stored as -65536. Booleans appear as true or false.
	 */
	void setUserSettingsToServer(){
		log(Logger.LogTypeInformation, "setUserSettingsToServer()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		String strXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>"+
							"<fontsettings><fontname>"+ strFontName +"</fontname><fontsize>"+ intFontSize +"</fontsize><fontstyle>"+ intFontStyle +"</fontstyle></fontsettings>"+

							"<colorsettings><archivedtext>"+ TextHistoryColor.getRGB() +"</archivedtext><senttext>"+ TextSentColor.getRGB() +"</senttext>"+
								"<receivedtext>"+ TextReceivedColor.getRGB() +"</receivedtext><eventtext>"+ TextEventColor.getRGB() +"</eventtext>"+
								"<background>"+ TextBgColor.getRGB() +"</background></colorsettings>"+

							"<layoutsettings><hidedate>"+ bHideDate +"</hidedate><hidetime>"+ bHideTime +"</hidetime>"+
								"<hideevents>"+ bHideEvents +"</hideevents><wraptext>"+ bWrapText +"</wraptext><displayinitials>"+ bDisplayInitials +"</displayinitials>" +
								"<namecolumnwidth>"+ intNameColumnWidth + "</namecolumnwidth></layoutsettings>"+
							"</data>";
		storageService.storeAttr(new STAttribute(300080, strXML));

		log(Logger.LogTypeInformation, "setUserSettingsToServer()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
	}

  /**
   * Parses an archive string into table rows. It finds the text between the spaced archive tags
   * and walks each chatrec, reading time, username and imtext. It reformats the time, unescapes
   * entities, and adds the row either as an alert or as archived text or an archived event. A
   * record that lacks any of the three fields is skipped.
   */
  public void testParsing(String historyBuffer) {
	log(Logger.LogTypeInformation, "testParsing("+ historyBuffer.length() +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    boolean AlertFound = false,AlertSound = true;
	long tmpLngTimeDiff = 0;

	// With ServerTime "0", archived times are moved by the zone difference here, the reverse of
	// live events, which are moved only when it is "1".
	if (strServerTime.equals("0")){
		tmpLngTimeDiff = calculateTimeDifference();
	}
	
    ITArchiveChatDataRoutinues formatedChatStream1 = new ITArchiveChatDataRoutinues(historyBuffer);
    
	// Get whole archive
    String masterRecord = formatedChatStream1.getStrBetweenTags("< archive>", "< /archive>");

    // no archive, nothing to load
   	if (masterRecord == null)
      	return;
    
	
	// sub records to parse
    String holdPoster = null;
    String holdChat = null;
    String holdTime = null;
    boolean notDone1 = true;
    boolean notDone2 = true;
    ITArchiveChatDataRoutinues formatedChatStream2 = new ITArchiveChatDataRoutinues(masterRecord);
    String subRecord = null;
    ITArchiveChatDataRoutinues formatedChatStream3 = null;
    
	// formatedChatStream2 advances with each getNxt call, so each pass of the outer loop reads the
	// next chatrec until none is left.
	while( notDone1 ) {

      // Get chat record
      subRecord = formatedChatStream2.getNxtStrBetweenTags("<chatrec>", "</chatrec>");
      if (subRecord == null)  {
        // no more chat records
      	notDone1 = false;
		continue;
      }
      formatedChatStream3 = new ITArchiveChatDataRoutinues(subRecord);
      // loop through and get all elements between tags
      notDone2 = true;
      // The inner loop runs at most once per record; its loop form lets a missing field leave
      // through continue.
      while( notDone2 ) {
		
		//Get Time
        holdTime = formatedChatStream3.getNxtStrBetweenTags("<time>", "</time>");
        if (holdTime == null)  {
          // no more chat records
          notDone2 = false;
		  continue;
        } 
        // Get Display Name / UserName
        holdPoster = formatedChatStream3.getNxtStrBetweenTags("<username>", "</username>");
        if (holdPoster == null)  {
          // no more chat records
          notDone2 = false;
		  continue;
        }
		// Get Message
        holdChat = formatedChatStream3.getNxtStrBetweenTags("<imtext>", "</imtext>");
        if (holdChat == null)  {
          // no more chat records
          notDone2 = false;
		  continue;
        } 
        
		//Date DateFormat
		Date TmpDate = new Date();
			try{
				String strDateValue = holdTime.trim();
								
				// Drops the last nine characters and re-appends the four-digit year, which removes
				// a three-letter zone name. "Tue Mar 9 14:03:22 CET 2004" becomes "Tue Mar 9
				// 14:03:22 2004", which the pattern below parses. If parsing fails, the exception
				// is printed, TmpDate stays at the current time and holdTime keeps the raw text.
				strDateValue = strDateValue.substring(0,strDateValue.length()-9) +" "+ strDateValue.substring(strDateValue.length()-4,strDateValue.length());
				SimpleDateFormat tmpServerDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy");
				  		  
  	   			TmpDate = tmpServerDateFormat.parse(strDateValue);
		  		if (strServerTime.equals("0"))
		  			TmpDate.setTime(TmpDate.getTime()+tmpLngTimeDiff);
				// The reformatted holdTime is used in the alert search text. The table receives
				// TmpDate itself.
				holdTime = AppletDateFormat.format(TmpDate);
				
			}
	  		catch(Exception e){
    				System.out.println(e);
				}
				
		//Message Formats
	    Pattern tmpPattern;
		Replacer tmpReplacer;
		// Undoes the entity escaping that sendText applies before sending.
		tmpPattern = new Pattern("&amp;");
		tmpReplacer = tmpPattern.replacer("&");
		holdChat = tmpReplacer.replace(holdChat);
		tmpPattern = new Pattern("&lt;");
		tmpReplacer = tmpPattern.replacer("<");
		holdChat = tmpReplacer.replace(holdChat);
		tmpPattern = new Pattern("&gt;");
		tmpReplacer = tmpPattern.replacer(">");
		holdChat = tmpReplacer.replace(holdChat);
		tmpPattern = new Pattern("&quot;");
		tmpReplacer = tmpPattern.replacer("\"");
		holdChat = tmpReplacer.replace(holdChat);
				
        String tmpText = holdTime +" "+ holdChat;	
		// ForAlert joins poster, formatted time and message, so alert keywords can match any of
		// the three.
		String ForAlert = holdPoster +" "+ holdTime +" "+ holdChat;


		// Alert matching runs only when archive search is enabled. Otherwise AlertFound stays
		// false, and every record is added as archived text or an archived event.
		if (strSearchArchive.equals("1")){
			

			for(int i=0; i<vAlertData.size(); i++){
				AlertData tmpAlertData = (AlertData)vAlertData.elementAt(i);
				
				for(int j=0; j<tmpAlertData.AlertKeywords.length; j++){
					Pattern pattern;
					// A keyword wrapped in single quotes is matched as a whole word between start
					// and end word anchors. Any other keyword is used as a case-insensitive
					// regular expression, so characters such as a dot or an asterisk act as regex
					// syntax.
					if(tmpAlertData.AlertKeywords[j].startsWith("\'") && tmpAlertData.AlertKeywords[j].endsWith("\'")){
	        				pattern = new Pattern("(\\<"+ tmpAlertData.AlertKeywords[j].substring(1,tmpAlertData.AlertKeywords[j].length()-1) +"\\>)", REFlags.UNICODE); 
						}
					else{
						pattern = new Pattern(tmpAlertData.AlertKeywords[j], REFlags.IGNORE_CASE);
						}

					// The loop stops at the first keyword that matches, and each keyword that does
					// not match sets AlertFound back to false. After the loop it is true when some
					// keyword matched.
					if (pattern.matcher(ForAlert).find()){
							AlertFound = true;
							break;
						}
					else{
							AlertFound = false;
						}
					}
	
				// The first matching alert claims the record, which is then shown once in that
				// alert's highlight colour and skips the archived-text path.
				if (AlertFound){

					tablePanel.AddRecord(holdPoster, TmpDate, holdChat, "ALERTTEXT", tmpAlertData.AlertHighlightColor, false);

	
					// AlertSound is local to this call, so at most one sound plays per archive
					// load, however many records match.
					if (tmpAlertData.AlertSound && AlertSound){
						try{
							log(Logger.LogTypeInformation, "testParsing("+ historyBuffer.length() +")","Calling javascript() playsound()", Logger.LogPriorityConsoleInformative);
	
							CallScript.eval("playsound()");
							log(Logger.LogTypeInformation, "testParsing("+ historyBuffer.length() +")","javascript() playsound() called", Logger.LogPriorityConsoleInformative);
	
						}catch (Exception e) {
							log(Logger.LogTypeError, "testParsing("+ historyBuffer.length() +")", e.toString(), Logger.LogPriorityConsoleError);
						}
						AlertSound = false;
						}
					if (tmpAlertData.AlertFlash){
						try{
							log(Logger.LogTypeInformation, "testParsing("+ historyBuffer.length() +")","Calling javascript() flashwindow()", Logger.LogPriorityConsoleInformative);
	
							CallScript.eval("flashWindow()");
							log(Logger.LogTypeInformation, "testParsing("+ historyBuffer.length() +")","javascript() flashwindow() called", Logger.LogPriorityConsoleInformative);
	
						}catch (Exception e) {
							log(Logger.LogTypeError, "testParsing("+ historyBuffer.length() +")", e.toString(), Logger.LogPriorityConsoleError);
						}

    					// Starting the timer makes the tab flash until the user opens it.
    					timer.start();
						}
					break;
					}
    			}
			}
		// Archived join and leave lines are recognised by exact text and given the archived-event
		// type.
		if (!AlertFound ){
			if (holdChat.equals("=== Entered Place ===") || holdChat.equals("=== Left Place ===")){
				tablePanel.AddRecord(holdPoster, TmpDate, holdChat, "ARCHIVEDEVENTTEXT", TextHistoryColor, false);
				}
			else{				
				tablePanel.AddRecord(holdPoster, TmpDate, holdChat, "ARCHIVEDTEXT", TextHistoryColor, false);
				}
			}
	      notDone2 = false;
    }
    }

  //force a refresh of rows
	tablePanel.UpdateTableDisplay();
	// The scroll position is updated once, after all rows are added.
	tablePanel.UpdateScrollBarPosition();
	log(Logger.LogTypeInformation, "testParsing("+ historyBuffer.length() +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }
  /**
   * Pressing Enter while the Send button has focus sends the same way as clicking it.
   */
  void btnSend_keyPressed(KeyEvent e) {
		log(Logger.LogTypeInformation, "btnSend_keyPressed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (strMultilineTextEntry.equals("0")){
				strMessage = txtSend.getText();
				txtSend.setText("");    		
				}
			else{
				strMessage = txtArea.getText();
				txtArea.setText("");    		
				}
			sendText(strMessage); 
  		}
		log(Logger.LogTypeInformation, "btnSend_keyPressed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }
  /**
   * Enter in the single-line box sends its text and clears it.
   */
  void txtSend_keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			strMessage = txtSend.getText();
			txtSend.setText("");    						
			sendText(strMessage);
  		}
  }
  /**
   * If this tab is the selected one, flashing stops and the tab and entry colours are reset.
   * Otherwise the tab background toggles between the normal colour and the alert colour.
   */
  void timer_timerTick(TimerEvent e) {
		log(Logger.LogTypeInformation, "timer_timerTick()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    	if (Tabs.getCurrentIndex() == intTabIndex){
			timer.stop();
			Tabs.getCompAt(intTabIndex).setBackground(AppletBgColor);
			Tabs.paint(Tabs.getGraphics());
    		imChatMonitor.paint(imChatMonitor.getGraphics());
			txtSend.setBackground(Color.white);
			txtArea.setBackground(Color.white);
			txtArea.paint(txtArea.getGraphics());
			txtSend.paint(txtSend.getGraphics());
			txtArea.repaint();
			txtSend.repaint();
			panelChatMonitor.repaint();
			panelBottom.repaint();
    		}
    	else{
    		// The test compares references, so it only recognises the normal colour when the tab
    		// background was set from this same AppletBgColor object.
    		if (Tabs.getCompAt(intTabIndex).getBackground() == AppletBgColor){
				Tabs.getCompAt(intTabIndex).setBackground(TabAlertColor);				
				Tabs.paint(Tabs.getGraphics());
    			}
    		else{
				Tabs.getCompAt(intTabIndex).setBackground(AppletBgColor);				
				Tabs.paint(Tabs.getGraphics());
    		 	}
    		}
		log(Logger.LogTypeInformation, "timer_timerTick()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    	}

  /**
   * A manual Get Archive replaces the table contents with the full archive.
   */
  void btnGetArchive_actionPerformed(ActionEvent e) {
		log(Logger.LogTypeInformation, "btnGetArchive_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    	bIsRetrievedManually = true;

		ChatHistory();
		log(Logger.LogTypeInformation, "btnGetArchive_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
    }

	  /**
	   * Columns have no header content.
	   */
	  public CellData getColumnHeader(ColumnAttributes columnAttributes) {
	    CellData cdHeader = new CellData();
	    return cdHeader;
	  }

	/**
	 * Returns an empty CellData for cells without content.
	 */
	  public CellData getEmptyContent(ColumnAttributes columnAttributes) {
	    CellData cdEmptyContent = new CellData();
	
	    return cdEmptyContent;
	  }
	
	/**
	 * Returns the typing or moderator image for the column's watched attribute.
	 */
	  public CellData getContent(ColumnAttributes columnAttributes, Hashtable attributes) {
	    // Starts empty, so a column with neither key shows nothing. If a column watched both keys,
	    // the moderator image would win because it is checked last.
	    CellData cdTyping = new CellData();
	
	    if (columnAttributes.containsAttribute(8)){
	      cdTyping = new CellData(imTyping);
	    }
            if (columnAttributes.containsAttribute(37132)){
	      cdTyping = new CellData(imModerator);
	    }
	    return cdTyping;
	  }

  /**
   * Sets typing attribute 8 once when the box becomes non-empty, and removes it whenever the box
   * is empty. Other members therefore see the typing column for this user only while text is
   * pending.
   */
  void txtSend_textValueChanged(TextEvent e) {
    if (mySelfInPlace == null) return;
    if(txtSend.getText().length() > 0){
      if (!bIsTyping){
        mySelfInPlace.changeAttribute(new STExtendedAttribute(8));
        bIsTyping = true;
      }
    }
    else{
        // Removal runs on every change that leaves the box empty, including the clear after
        // sending.
        mySelfInPlace.removeAttribute(8);
        bIsTyping = false;
    }   
  }

  /**
   * With client debug on, the logger names and the active logger are printed first. Then a status
   * dialog shows the current tooltip text, centred on the screen: on a 1024-pixel-wide screen x is
   * (1024 - 250) / 2 = 387. Its temporary owner frame is disposed after show() returns.
   */
  void imChatMonitor_mouseClicked(MouseEvent e) {
	
	if (strClientDebug.equals("1")){
		log(Logger.LogTypeInformation, "imChatMonitor_mouseClicked()","Loggers Present: ", Logger.LogPriorityConsoleInformative);
	
		Enumeration tmpEnumeration = hstLoggers.elements();
		while(tmpEnumeration.hasMoreElements()) {
			System.out.println(tmpEnumeration.nextElement());
			}
		log(Logger.LogTypeInformation, "imChatMonitor_mouseClicked()","Active Logger: "+  strPlaceLoggerName, Logger.LogPriorityConsoleInformative);
	
		}

	DlgChatMonitorStatus DL = new DlgChatMonitorStatus(new java.awt.Frame(), "Instant Team Session", true);
	DL.setSize(250, 120);
	DL.setLocation(((Toolkit.getDefaultToolkit().getScreenSize().width - 250)/ 2), ((Toolkit.getDefaultToolkit().getScreenSize().height - 120)/ 2));
	DL.setResizable(false);
	DL.setStatus(tooltipChatMonitor.getText());
	DL.show(); 
	DL.getOwner().dispose();
  }

  /**
   * Same typing rule as for the single-line box, applied to the multiline box.
   */
  void txtArea_textValueChanged(TextEvent e) {
    if (mySelfInPlace == null) return;
    if(txtArea.getText().length() > 0){
      if (!bIsTyping){
        mySelfInPlace.changeAttribute(new STExtendedAttribute(8));
        bIsTyping = true;
      }
    }
    else{
        mySelfInPlace.removeAttribute(8);
        bIsTyping = false;
    }   

  }

   public void serviceUnavailable(PlacesServiceEvent placesServiceEvent){ }
   /**
    * Entry is tried again each time the places service becomes available.
    */
   public void serviceAvailable(PlacesServiceEvent placesServiceEvent){
		EnterPlace();	
		}

  /**
   * If the left pane is collapsed at 0, the saved width is restored. Otherwise, unless the divider
   * is already within 10 pixels of the right edge, the current position is saved and the divider
   * moves to width minus 10, collapsing the chat side. The table layout is applied again so its
   * columns fit the new width.
   */
  void awtIMRight_mouseClicked(MouseEvent e) {
	
	log(Logger.LogTypeInformation, "awtIMRight_mouseClicked", Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
	
	if (SplitPane.getDividerLocation() == 0)
		SplitPane.setDividerLocation(intDividerLocation);
	else if(SplitPane.getDividerLocation() < SplitPane.getSize().width - 10){
		intDividerLocation = SplitPane.getDividerLocation();		
		SplitPane.setDividerLocation(SplitPane.getSize().width - 10);
		}
	tablePanel.setLayoutSettings(AppletDateFormat, bHideEvents,
   							bDisplayInitials, bWrapText, bHideDate, bHideTime, intNameColumnWidth);
	log(Logger.LogTypeInformation, "awtIMRight_mouseClicked()", Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }

  /**
   * Mirrors the right arrow. A divider at the right edge goes back to the saved position, and any
   * other positive position is saved before the left pane collapses to 0.
   */
  void awtIMLeft_mouseClicked(MouseEvent e) {
	log(Logger.LogTypeInformation, "awtIMLeft_mouseClicked()", Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

	if (SplitPane.getDividerLocation() >= SplitPane.getSize().width - 10)
		SplitPane.setDividerLocation(intDividerLocation);
	else if(SplitPane.getDividerLocation() > 0){
		intDividerLocation = SplitPane.getDividerLocation();		
		SplitPane.setDividerLocation(0);
		}

	tablePanel.setLayoutSettings(AppletDateFormat, bHideEvents,
   							bDisplayInitials, bWrapText, bHideDate, bHideTime, intNameColumnWidth);

	log(Logger.LogTypeInformation, "awtIMLeft_mouseClicked()", Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }

  /**
   * Takes the selection and removes it by joining the text before the selection start with the
   * text after the selection end. The selected text goes to the clipboard when it is not null.
   */
  void menuCut_actionPerformed(ActionEvent e) {
  	String strClpData =  new String();
    if (strMultilineTextEntry.equals("0")) {
    	strClpData = txtSend.getSelectedText();		
 		txtSend.setText(txtSend.getText().substring(0,txtSend.getSelectionStart()) + txtSend.getText().substring(txtSend.getSelectionEnd(), txtSend.getText().length()));
     	}
    else {
    	strClpData = txtArea.getSelectedText();	
 		txtArea.setText(txtArea.getText().substring(0,txtArea.getSelectionStart()) + txtArea.getText().substring(txtArea.getSelectionEnd(), txtArea.getText().length()));
		}

	if (strClpData != null){
		StringSelection contents = new StringSelection(strClpData);
		clipboard.setContents(contents, this);
		}
  }

  /**
   * Puts the selected text of the active box on the clipboard when it is not null.
   */
  void menuCopy_actionPerformed(ActionEvent e) {
  	String strClpData =  new String();
    if (strMultilineTextEntry.equals("0"))
    	strClpData = txtSend.getSelectedText();		
    else
    	strClpData = txtArea.getSelectedText();		

	if (strClpData != null){
		StringSelection contents = new StringSelection(strClpData);
		clipboard.setContents(contents, this);
		}
  }

  /**
   * Inserts the clipboard text at the caret and moves the caret to the end. If the clipboard holds
   * no string, the empty default is inserted and the text stays unchanged.
   */
  void menuPaste_actionPerformed(ActionEvent e) {
  	String strClpData =  new String();
    Transferable content = clipboard.getContents(this);
    if (content != null){
		try{ 
			strClpData = (String)content.getTransferData(DataFlavor.stringFlavor);
			}catch (Exception ef){}
    	}

    if (strMultilineTextEntry.equals("0")) {
		txtSend.setText(txtSend.getText().substring(0,txtSend.getCaretPosition()) + strClpData + txtSend.getText().substring(txtSend.getCaretPosition(), txtSend.getText().length()));
		txtSend.setCaretPosition(txtSend.getText().length());
		}
    else {
		txtArea.setText(txtArea.getText().substring(0,txtArea.getCaretPosition()) + strClpData + txtArea.getText().substring(txtArea.getCaretPosition(), txtArea.getText().length()));
		txtArea.setCaretPosition(txtArea.getText().length());
		}
  }

  /**
   * Removes the selection by the same splice as Cut, without touching the clipboard.
   */
  void menuDelete_actionPerformed(ActionEvent e) {
    if (strMultilineTextEntry.equals("0"))
		txtSend.setText(txtSend.getText().substring(0,txtSend.getSelectionStart()) + txtSend.getText().substring(txtSend.getSelectionEnd(), txtSend.getText().length()));
    else
		txtArea.setText(txtArea.getText().substring(0,txtArea.getSelectionStart()) + txtArea.getText().substring(txtArea.getSelectionEnd(), txtArea.getText().length()));
  }

  /**
   * Selects the whole text of whichever box is in use.
   */
  void menuSelectAll_actionPerformed(ActionEvent e) {
    if (strMultilineTextEntry.equals("0")){
		txtSend.setSelectionStart(0);
		txtSend.setSelectionEnd(txtSend.getText().length());
    	}
    else{
		txtArea.setSelectionStart(0);
		txtArea.setSelectionEnd(txtArea.getText().length());
    	}
  }

    /**
     * Enables Cut, Copy and Delete only when there is a selection, Paste only when the clipboard
     * holds text, and Select All only when not everything is selected already. With 3 of 10
     * characters selected, Select All is enabled; with 10 of 10 it is disabled.
     */
    void UpdateEditMenu(int intSelectedTextLength, int intTextLength){

  	String strClpData =  new String();
    Transferable content = clipboard.getContents(this);
    if (content != null){
		try{ 
			strClpData = (String)content.getTransferData(DataFlavor.stringFlavor);
			}catch (Exception ee){}
    	}


		
	menuCut.setEnabled((intSelectedTextLength > 0));
	menuCopy.setEnabled((intSelectedTextLength > 0));
	menuPaste.setEnabled((strClpData.length() > 0));
	menuDelete.setEnabled((intSelectedTextLength > 0));
	menuSelectAll.setEnabled((intTextLength > intSelectedTextLength));
	}
  /**
   * Nothing needs to happen when another program takes over the clipboard.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

  void txtSend_mousePressed(MouseEvent e) {
  	// The custom menu opens only when the modifiers equal the right-button mask exactly and the
  	// JVM vendor string is not Sun's.
  	if (e.getModifiers() == e.BUTTON3_MASK && !System.getProperty("java.vendor").equals("Sun Microsystems Inc.")) {

		int SelectedTextLength = txtSend.getSelectedText().length();
		int TextLength = txtSend.getText().length();
			
		UpdateEditMenu(SelectedTextLength, TextLength);
				    	
    	EditMenu.show(txtSend, e.getX(), e.getY());
    	}
  }
  
  void txtArea_mousePressed(MouseEvent e) {
    if (e.getModifiers() == e.BUTTON3_MASK && !System.getProperty("java.vendor").equals("Sun Microsystems Inc.")) {

		int SelectedTextLength = txtArea.getSelectedText().length();
		int TextLength = txtArea.getText().length();
			
		UpdateEditMenu(SelectedTextLength, TextLength);

    	EditMenu.show(txtArea, e.getX(), e.getY());

    	}
  }

  /**
   * On each resize of the participant list, the divider position is reported through the static
   * UpdateDividerPosition(int, PVTab) of places.Places, found by reflection. If the table had zero
   * width, bUpdateTable makes the following resize apply the layout again.
   */
  void placeAwarenessList_componentResized(ComponentEvent e) {
 	log(Logger.LogTypeInformation, "placeAwarenessList_componentResized()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
  	try{
		(Class.forName("places.Places")).getMethod("UpdateDividerPosition", new Class[] { java.lang.Integer.TYPE, Class.forName("pv.awt.PVTab") }).invoke(null, new Object[] { new Integer(SplitPane.getDividerLocation()), Tabs });
		if (bUpdateTable){
			bUpdateTable = false;
	    	tablePanel.setLayoutSettings(AppletDateFormat, bHideEvents, bDisplayInitials,
        								bWrapText, bHideDate, bHideTime, intNameColumnWidth);
        									}
        if (tablePanel.table.getSize().width == 0)
  			bUpdateTable = true;
  		}catch (Exception ee){log(Logger.LogTypeError, "placeAwarenessList_componentResized()", ee.toString(), Logger.LogPriorityConsoleError);}	
			log(Logger.LogTypeInformation, "placeAwarenessList_componentResized()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Shows the hovered node's description, or its value when the description is empty, and falls
   * back to the general text when no node is under the pointer. Errors are ignored.
   */
  void treeView_mouseMoved(MouseEvent e) {
	try{
		TreeNode tmpNode = treeView.getNodeAtPoint(e.getPoint());
	
		tooltipTreeView.setText("List of users in Current Place");
	
		if (tmpNode != null){
			if (tmpNode.getDescription().length() > 0)
				tooltipTreeView.setText(tmpNode.getDescription());
			else
				tooltipTreeView.setText(tmpNode.getValue());
			}
		}catch (Exception ex) { }
  }

    /**
     * Mirrors status changes into the status button and the menu check marks: 32 shows active, 96
     * and -32768 away, 128 do not disturb, and 0 and 64 disconnected. Any other type changes
     * nothing.
     */
    public void myStatusChanged(MyStatusEvent myStatusEvent){
	
		log(Logger.LogTypeInformation, "myStatusChanged()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

		switch (myStatusEvent.getStatus().getStatusType()){
	      case 32:
			pVButtonStatusDesc.setText("I Am Active");
			pVButtonStatusDesc.setImageAt(imActiveStatus, 0);
			pVButtonStatusDesc.setImageAt(imActiveStatus, 1);
			pVButtonStatusDesc.setImageAt(imActiveStatus, 2);
			pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
			menuActiveStatus.setState(true);
			menuAwayStatus.setState(false);
	        menuDNDStatus.setState(false);
			break;
	      case -32768:
	      case 96:
			pVButtonStatusDesc.setText("I Am Away");
			pVButtonStatusDesc.setImageAt(imAwayStatus, 0);
			pVButtonStatusDesc.setImageAt(imAwayStatus, 1);
			pVButtonStatusDesc.setImageAt(imAwayStatus, 2);
			pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
			menuActiveStatus.setState(false);
			menuAwayStatus.setState(true);
	        menuDNDStatus.setState(false);
	        break;
	      case 128:
			pVButtonStatusDesc.setText("Do Not Disturb Me");
			pVButtonStatusDesc.setImageAt(imDNDStatus, 0);
			pVButtonStatusDesc.setImageAt(imDNDStatus, 1);
			pVButtonStatusDesc.setImageAt(imDNDStatus, 2);
			pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
			menuActiveStatus.setState(false);
			menuAwayStatus.setState(false);
	        menuDNDStatus.setState(true);
	        break;
	      case 0:
	      case 64:
			pVButtonStatusDesc.setText("Disconnected");
			pVButtonStatusDesc.setImageAt(imOfflineStatus, 0);
			pVButtonStatusDesc.setImageAt(imOfflineStatus, 1);
			pVButtonStatusDesc.setImageAt(imOfflineStatus, 2);
			pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
			menuActiveStatus.setState(false);
			menuAwayStatus.setState(false);
	        menuDNDStatus.setState(false);
	        break;
	      }
	   	pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
		pVButtonStatusDesc.repaint();
		log(Logger.LogTypeInformation, "myStatusChanged()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

    }

  /**
   * Shows the status menu on the button, with both offsets taken from the button's y position.
   */
  void pVButtonStatusChoices_mousePressed(MouseEvent e) {
	log(Logger.LogTypeInformation, "pVButtonStatusChoices_mousePressed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    StatusMenu.show(pVButtonStatusChoices, pVButtonStatusChoices.getLocation().y, pVButtonStatusChoices.getLocation().y + 2);
	log(Logger.LogTypeInformation, "pVButtonStatusChoices_mousePressed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Opens the status message dialog filled with the current description. After show() returns, the
   * current status type is sent again with the text the dialog returns.
   */
  void menuEditMessage_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "menuEditMessage_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

  	DlgStatusDescription Dlg = new DlgStatusDescription(new java.awt.Frame(), "Edit Status Message", true);
	Dlg.setSize(300, 130);
	Dlg.setLocation(((Toolkit.getDefaultToolkit().getScreenSize().width - 300)/ 2), ((Toolkit.getDefaultToolkit().getScreenSize().height - 130)/ 2));
	Dlg.setResizable(false);
	Dlg.SetStatusDescription(myLogin.getMyStatus().getStatusDescription());
	Dlg.show();  
	myLogin.changeMyStatus(new STUserStatus (myLogin.getMyStatus().getStatusType(), 0, Dlg.GetStatusDescription()));
	Dlg.getOwner().dispose();
	log(Logger.LogTypeInformation, "menuEditMessage_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Sends status 32 with a default description at once, updates the button and check marks, then
   * opens the message dialog and sends status 32 again with the description entered. The Away and
   * Do Not Disturb handlers follow the same steps with 96 and 128.
   */
  void menuActiveStatus_itemStateChanged(ItemEvent e) {
	log(Logger.LogTypeInformation, "menuActiveStatus_itemStateChanged()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

  	myLogin.changeMyStatus(new STUserStatus ((short)32,0, "I Am Active"));
	pVButtonStatusDesc.setText("I Am Active");
	pVButtonStatusDesc.setImageAt(imActiveStatus, 0);
	pVButtonStatusDesc.setImageAt(imActiveStatus, 1);
	pVButtonStatusDesc.setImageAt(imActiveStatus, 2);
	pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
	menuActiveStatus.setState(true);
	menuAwayStatus.setState(false);
    menuDNDStatus.setState(false);

	
  	DlgStatusDescription Dlg = new DlgStatusDescription(new java.awt.Frame(), "Edit Status Message", true);
	Dlg.setSize(300, 130);
	Dlg.setLocation(((Toolkit.getDefaultToolkit().getScreenSize().width - 300)/ 2), ((Toolkit.getDefaultToolkit().getScreenSize().height - 130)/ 2));
	Dlg.setResizable(false);
	Dlg.SetStatusDescription("I Am Active");
	Dlg.show();  
	myLogin.changeMyStatus(new STUserStatus ((short)32, 0, Dlg.GetStatusDescription()));
	Dlg.getOwner().dispose();

	log(Logger.LogTypeInformation, "menuActiveStatus_itemStateChanged()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Same steps as the Active handler, with status 96 and the away image.
   */
  void menuAwayStatus_itemStateChanged(ItemEvent e) {
	log(Logger.LogTypeInformation, "menuAwayStatus_itemStateChanged()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

  	myLogin.changeMyStatus(new STUserStatus ((short)96,0, "I Am Away"));
	pVButtonStatusDesc.setText("I Am Away");
	pVButtonStatusDesc.setImageAt(imAwayStatus, 0);
	pVButtonStatusDesc.setImageAt(imAwayStatus, 1);
	pVButtonStatusDesc.setImageAt(imAwayStatus, 2);
	pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
	menuActiveStatus.setState(false);
	menuAwayStatus.setState(true);
    menuDNDStatus.setState(false);
	
  	DlgStatusDescription Dlg = new DlgStatusDescription(new java.awt.Frame(), "Edit Status Message", true);
	Dlg.setSize(300, 130);
	Dlg.setLocation(((Toolkit.getDefaultToolkit().getScreenSize().width - 300)/ 2), ((Toolkit.getDefaultToolkit().getScreenSize().height - 130)/ 2));
	Dlg.setResizable(false);
	Dlg.SetStatusDescription("I Am Away");
	Dlg.show();  
	myLogin.changeMyStatus(new STUserStatus ((short)96, 0, Dlg.GetStatusDescription()));
	Dlg.getOwner().dispose();

	log(Logger.LogTypeInformation, "menuAwayStatus_itemStateChanged()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Same steps as the Active handler, with status 128 and the do-not-disturb image.
   */
  void menuDNDStatus_itemStateChanged(ItemEvent e) {
	log(Logger.LogTypeInformation, "menuDNDStatus_itemStateChanged()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

  	myLogin.changeMyStatus(new STUserStatus ((short)128, 0, "Do Not Disturb Me"));
	pVButtonStatusDesc.setText("Do Not Disturb Me");
	pVButtonStatusDesc.setImageAt(imDNDStatus, 0);
	pVButtonStatusDesc.setImageAt(imDNDStatus, 1);
	pVButtonStatusDesc.setImageAt(imDNDStatus, 2);
	pVButtonStatusDesc.paint(pVButtonStatusDesc.getGraphics());
	menuActiveStatus.setState(false);
	menuAwayStatus.setState(false);
    menuDNDStatus.setState(true);
	
  	DlgStatusDescription Dlg = new DlgStatusDescription(new java.awt.Frame(), "Edit Status Message", true);
	Dlg.setSize(300, 130);
	Dlg.setLocation(((Toolkit.getDefaultToolkit().getScreenSize().width - 300)/ 2), ((Toolkit.getDefaultToolkit().getScreenSize().height - 130)/ 2));
	Dlg.setResizable(false);
	Dlg.SetStatusDescription("Do Not Disturb Me");
	Dlg.show();  
	myLogin.changeMyStatus(new STUserStatus ((short)128, 0, Dlg.GetStatusDescription()));
	Dlg.getOwner().dispose();

	log(Logger.LogTypeInformation, "menuDNDStatus_itemStateChanged()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Clicking the status text edits only the description, keeping the current status type.
   */
  void pVButtonStatusDesc_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "pVButtonStatusDesc_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

  	DlgStatusDescription Dlg = new DlgStatusDescription(new java.awt.Frame(), "Edit Status Message", true);
	Dlg.setSize(300, 130);
	Dlg.setLocation(((Toolkit.getDefaultToolkit().getScreenSize().width - 300)/ 2), ((Toolkit.getDefaultToolkit().getScreenSize().height - 130)/ 2));
	Dlg.setResizable(false);
	Dlg.SetStatusDescription(myLogin.getMyStatus().getStatusDescription());
	Dlg.show();  
	myLogin.changeMyStatus(new STUserStatus (myLogin.getMyStatus().getStatusType(), 0, Dlg.GetStatusDescription()));
	Dlg.getOwner().dispose();
	log(Logger.LogTypeInformation, "pVButtonStatusDesc_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * In the multiline box, Enter sends the text and Shift+Enter appends a newline at the end. Both
   * consume the key so the TextArea does not insert its own newline.
   */
  void txtArea_keyPressed(KeyEvent e) {
   if ( !e.isShiftDown() ){
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
		e.consume();

		strMessage = txtArea.getText();
		txtArea.setText("");    		
		sendText(strMessage);
       	}
    }
   else{
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
		e.consume();
		
	
		txtArea.setText(txtArea.getText() + "\n");    		
		txtArea.setCaretPosition(txtArea.getText().length());
		}
    }
  }

  /**
   * Shows the archive-period menu on the button, with both offsets taken from the button's y
   * position.
   */
  void pVButtonArchiveChoices_mousePressed(MouseEvent e) {
	log(Logger.LogTypeInformation, "pVButtonArchiveChoices_mousePressed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    ArchiveMenu.show(pVButtonArchiveChoices, pVButtonArchiveChoices.getLocation().y, pVButtonArchiveChoices.getLocation().y + 2);

	log(Logger.LogTypeInformation, "pVButtonArchiveChoices_mousePressed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Each hour item marks the load as manual, so the table is replaced, then requests that many
   * hours.
   */
  void menuOneHours_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "menuOneHours_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    bIsRetrievedManually = true;
    getChatHistoryByHours(1);

	log(Logger.LogTypeInformation, "menuOneHours_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  void menuTwoHours_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "menuTwoHours_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    bIsRetrievedManually = true;
    getChatHistoryByHours(2);

	log(Logger.LogTypeInformation, "menuTwoHours_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  void menuThreeHours_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "menuThreeHours_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    bIsRetrievedManually = true;
    getChatHistoryByHours(3);

	log(Logger.LogTypeInformation, "menuThreeHours_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  void menuFourHours_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "menuFourHours_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    bIsRetrievedManually = true;
    getChatHistoryByHours(4);

	log(Logger.LogTypeInformation, "menuFourHours_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  void menuEightHours_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "menuEightHours_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    bIsRetrievedManually = true;
	getChatHistoryByHours(8);

	log(Logger.LogTypeInformation, "menuEightHours_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Requests the full archive with the since-last-session flag set, so dataReceived filters the
   * reply through getChatArchiveTextSinceLastLogin.
   */
  void menuSinceILastLeftSession_actionPerformed(ActionEvent e) {
	log(Logger.LogTypeInformation, "menuSinceILastLeftSession_actionPerformed()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    bRetrieveSinceLastSession = true;
    bIsRetrievedManually = true;
    ChatHistory();

	log(Logger.LogTypeInformation, "menuSinceILastLeftSession_actionPerformed()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);

  }

  /**
   * Parses the recent-visitor XML. Each enteredUserInfo element gives an STUser built from its
   * stid and postername. Users are inserted at index 0, so the vector holds them in reverse
   * document order. Parse errors are logged, and whatever was collected so far is returned.
   */
  final Vector getRecentUsers(String strXML){
  	log(Logger.LogTypeInformation, "getRecentUsers("+strXML+")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);

    Vector tmpVector = new Vector();
    try{

    	Document document = Parser.parse(strXML);

      	Element rootElement = document.getRoot();
      	Enumeration tmpEnumeration = rootElement.elements("enteredUserInfo");
      	while (tmpEnumeration.hasMoreElements()){
  	      Element tmpElement = (Element) tmpEnumeration.nextElement();
          	 String tmpSTid = ((Element) tmpElement.elements("stid").nextElement()).getContents();
	         String tmpUsername = ((Element) tmpElement.elements("postername").nextElement()).getContents();
	         
  	         STUser tmpSTUser = new STUser(new STId(tmpSTid,""), tmpUsername, "");
			tmpVector.insertElementAt(tmpSTUser, 0);
		}

	log(Logger.LogTypeInformation, "getRecentUsers("+strXML+")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
        	return tmpVector;
    	}catch (Exception ex){
		log(Logger.LogTypeError, "getRecentUsers("+strXML+")", ex.toString(), Logger.LogPriorityConsoleError);
    	return tmpVector;}
	}
	
	
	/**
	 * Returns the client zone offset minus the server zone offset in milliseconds. For example,
	 * client 1.0 and server -5.0 give 3600000 - (-18000000) = 21600000. If either zone is exactly
	 * 0, the difference is 0.
	 */
	private long calculateTimeDifference(){
			
		try{
			long tmplngTimeDiff = 0;
			log(Logger.LogTypeInformation, "calculateTimeDifference()", Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
				
			if (fltServerTimeZone != 0 && fltClientTimeZone != 0){
				System.out.println("Server TimeZone: "+fltServerTimeZone);
				System.out.println("OffSet from GMT: "+fltServerTimeZone*60*60*1000);
				System.out.println("Local TimeZone Offset: "+fltClientTimeZone*60*60*1000);
	
				tmplngTimeDiff =((long)(fltClientTimeZone*60*60*1000)) - ((long)(fltServerTimeZone*60*60*1000));
				log(Logger.LogTypeInformation, "calculateTimeDifference()", "Difference is "+ tmplngTimeDiff, Logger.LogPriorityInformative);
	
			}
			else{
				tmplngTimeDiff = 0;
			}
		
			log(Logger.LogTypeInformation, "calculateTimeDifference()", Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
			return tmplngTimeDiff;
		}catch(Exception ex){log(Logger.LogTypeError, "calculateTimeDifference()", ex.toString() , Logger.LogPriorityConsoleError);
		return 0;
	}
	}
	

	/**
	 * Writes one log entry. It goes to the console through Logger when client debug is "1", and to
	 * the page's LoadMessage function for priorities 1 to 4, with the message ending in ~||~ and a
	 * level digit; priorities 3 and 4 both send 3. Other priorities never reach the page, and
	 * exceptions here do not reach the caller.
	 */
	final void log(String strLogType, String strFunctionName, String strDescription, int intPriority){
		try{
			String strNow;
			synchronized (dateFormat) { strNow = dateFormat.format(new Date()); }
			if (strClientDebug.equals("1")){
				Logger.logToConsole(strLogType,"PlacePanel ("+ strPlaceName +")", strFunctionName, strDescription);
			 }
      		switch(intPriority){
				case 1:
					 String [] strParam = {(strLogType + " : "+ strNow + " : "+"PlacePanel ("+ strPlaceName +") : "+ strFunctionName +" : "+ strDescription + "~||~1")};
		   			 CallScript.call("LoadMessage", strParam);
					break;
				case 2:
					 strParam = new String[]{(strLogType + " : "+ strNow + " : "+"PlacePanel ("+ strPlaceName +") : "+ strFunctionName +" : "+ strDescription +  "~||~2")};
		   			 CallScript.call("LoadMessage", strParam);
					break;
				case 3:
					 strParam = new String[]{(strLogType + " : "+ strNow + " : "+"PlacePanel ("+ strPlaceName +") : "+ strFunctionName +" : "+ strDescription +  "~||~3")};
		   			 CallScript.call("LoadMessage", strParam);
					break;
				case 4:
					 strParam = new String[]{(strLogType + " : "+ strNow + " : "+"PlacePanel ("+ strPlaceName +") : "+ strFunctionName +" : "+ strDescription +  "~||~3")};
		   			 CallScript.call("LoadMessage", strParam);
					break;
			}
		}catch (Exception ex){}
	}


 	/**
	* Concrete implementation of a ParticipantListListener
	*/
	class ParticipantListListener extends AwarenessViewAdapter {
		/**
		 * Updates the participant count and hides logger users. The first batch after construction
		 * or after left() sets the count, and later batches add to it. Users are scanned from last
		 * to first; any name with the logger prefix is recorded, removed from the list model and
		 * switches the archive icon to the archived state.
		 */
		public void usersAdded(AwarenessViewEvent event){
			log(Logger.LogTypeInformation, "usersAdded()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
		
			STUser[] TmpUsers = event.getUsers();

			if (firstTime) {
				firstTime = false;
				intUsersInPlace = event.getUsers().length;
			}
			else{
				intUsersInPlace += TmpUsers.length; 
				}

			setLabel(intUsersInPlace);
			try{
				log(Logger.LogTypeInformation, "usersAdded()","user count "+TmpUsers.length, Logger.LogPriorityConsoleInformative);
				for (int i=TmpUsers.length - 1; i >= 0; i--) {
					log(Logger.LogTypeInformation, "usersAdded()","Adding user..." + TmpUsers[i].getName(), Logger.LogPriorityConsoleInformative);
					if (TmpUsers[i].getName().startsWith(strPlaceLoggerPrefix)){
							if (!hstLoggers.containsKey(TmpUsers[i].getName())){
								hstLoggers.put(TmpUsers[i].getName(),TmpUsers[i].getName());
							}
							placeAwarenessList.getModel().removeUser(TmpUsers[i]);
							imChatMonitor.setImage(getClass().getResource("scroll_ok.gif"));
							tooltipChatMonitor.setText("Chat is being archived");
							}
				}
			}catch(Exception ex){System.out.println("Error in users added: "+ ex);}
			log(Logger.LogTypeInformation, "usersAdded()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
			
		}
		
		/**
		 * Subtracts the removed users from the count and refreshes the tab label.
		 */
		public void usersRemoved(AwarenessViewEvent event){
			log(Logger.LogTypeInformation, "usersRemoved()",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
			intUsersInPlace -= event.getUsers().length; 
			setLabel(intUsersInPlace);
			log(Logger.LogTypeInformation, "usersRemoved()",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
			
		}
		/**
		 * Writes the tab label as the place name plus the count, for example Support (3). When
		 * strdisplayPlaceServerInTab is "1", the server name in brackets goes before the count.
		 */
		private void setLabel(int numOfPeople) {
			log(Logger.LogTypeInformation, "setLabel("+ numOfPeople +")",Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
			if (strdisplayPlaceServerInTab.equals("1")){			
				Tabs.setLabelAt(strPlaceName + " (" + place.getServer().getName() + ") ("+ String.valueOf(numOfPeople) + ")", intTabIndex);
				
				}
			else{
				Tabs.setLabelAt(strPlaceName + " ("+ String.valueOf(numOfPeople) + ")", intTabIndex);
				}
			log(Logger.LogTypeInformation, "setLabel("+ numOfPeople +")",Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
		}
	}
	
	
	// Adds the recent visitors to the awareness list one at a time.
	class addRecentUsersThread extends Thread{

		public addRecentUsersThread(){}
		/**
		 * Adds the users one at a time with a 6000 ms pause after each addition. An interruption
		 * or any other exception ends the loop silently.
		 */
		public void run() {
			try{
				for (int i=0; i<vRecentUsers.size(); i++){
					recentUsersAwarenessList.addUser((STUser)vRecentUsers.elementAt(i));             
				   	sleep(6000);
					}
				}catch (Exception ex){}
			}
		}
	}
