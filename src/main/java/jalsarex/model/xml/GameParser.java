/*
 * Wraps a JAXP SAX parser to load game XML from an InputStream into a GameSpace. The constructor
 * configures the shared factory and registers tag, model class and handler triples with
 * BaseContentHandler. parse() runs a GameHandler over the whole stream, and the two-argument parse
 * runs a handler the caller supplies. The static loadDreamThing and loadLocThing open a resource
 * through Mediator's getTlClass and parse it into an existing dream or location. Failures are
 * reported through Mediator with a "GameParser: " prefix and return false.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.Mediator;
import jalsarex.model.GameSpace;
import jalsarex.model.dream.Dream;
import jalsarex.model.items.Container;
import jalsarex.model.items.Drink;
import jalsarex.model.items.Food;
import jalsarex.model.items.FoodSupply;
import jalsarex.model.items.Item;
import jalsarex.model.items.Key;
import jalsarex.model.loc.Location;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Parser for the base/specific game model.
 */
public class GameParser
{
    //===========================
    // Class Fields
    //===========================
    private static final SAXParserFactory factoryS = SAXParserFactory.newInstance();

    //===========================
    // Fields
    //===========================

    /** True when syntax problem found. */
    private boolean faultM;
    /**
     * The game space that the parsed definitions are loaded into.
     */
    private final GameSpace gameM;
    /** Input stream holding data to parse. */
    private final InputStream inM;

    //===========================
    // Constructors
    //===========================

    /** Constructor of game parser.
     *  @param game game space to load into
     *  @param in source from where to read game definition
     */
    public GameParser( final GameSpace game, final InputStream in )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this,"GameParser(game, in)");
        // The factory is static and shared, so these flags affect every GameParser; they must be
        // set before newSAXParser, because settings apply only to parsers created afterwards.
        factoryS.setNamespaceAware( true );
        factoryS.setXIncludeAware( true );
        gameM = game;
        inM  = in;

        // The registrations are static on BaseContentHandler, so they are repeated each time a
        // GameParser is constructed.
        BaseContentHandler.addCreatorHandler( "key", Key.class, KeyHandler.class );
        BaseContentHandler.addCreatorHandler( "container", Container.class, ContainerHandler.class );
        BaseContentHandler.addCreatorHandler( "drink", Drink.class, DrinkHandler.class );
        BaseContentHandler.addCreatorHandler( "food", Food.class, FoodHandler.class );
        BaseContentHandler.addCreatorHandler( "foodsupply", FoodSupply.class, FoodSupplyHandler.class );
        BaseContentHandler.addCreatorHandler( "item", Item.class, ItemHandler.class );
    }

    //===========================
    // Methods
    //===========================

    /** Parse the input and load the game.
     * @return true on success
     */
    public boolean parse()
    {
        if (Debug.isOnFor(this))
            Debug.debug(this,"parse()");
        SAXParser sp = createParser();
        // A null parser means createParser has already reported the configuration error.
        if (sp == null)
        {
            return false;
        }

        try
        {
            final XMLReader xmlr = sp.getXMLReader();
            // GameHandler is given the parser's XMLReader, and is itself the handler that receives
            // the whole stream.
            sp.parse( inM, new GameHandler( gameM, xmlr ) );
        }
        catch (final SAXParseException spe)
        {
            final int line = spe.getLineNumber();
            final int column = spe.getColumnNumber();
            final StringBuilder sb = new StringBuilder();
            sb.append( "Error while reading the game file" );
            if (line >= 0)
            {
                sb.append( " at line " ).append( line );
                if (column >= 0)
                {
                    sb.append( ", column " ).append( column );
                }
            }
            sb.append( ": " ).append( spe.getMessage() );
            // The cause's message is appended when the parse exception wraps another exception.
            if (spe.getCause() != null)
            {
                sb.append( " caused by " ).append( spe.getCause().getMessage() );
            }
            error( sb.toString() );
            return false;
        }
        catch (SAXException se)
        {
            error("While reading game file: "+se);
        }
        catch (IOException ioe)
        {
            error("While reading game file "+ioe);
            return false;
        }

        // The result is false when faultM is true.
        return !faultM;
    }

    /** Parse the input with the given parser and handler.
     *  @return true on success
     */
    public boolean parse( final SAXParser sp, final BaseContentHandler handler )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this,"parse()");

        try
        {
            // The stream given to the constructor is parsed with the caller's parser and handler,
            // so it can be parsed only once.
            sp.parse( inM, handler );
        }
        catch (final SAXParseException spe)
        {
            // Error generated by the parser
            final int line = spe.getLineNumber();
            final int column = spe.getColumnNumber();
            final StringBuilder sb = new StringBuilder();
            sb.append( "Error while reading the game file" );
            if (line >= 0)
            {
                sb.append( " at line " ).append( line );
                if (column >= 0)
                {
                    sb.append( ", column " ).append( column );
                }
            }
            sb.append( ": " ).append( spe.getMessage() );
            if (spe.getCause() != null)
            {
                sb.append( " caused by " ).append( spe.getCause().getMessage() );
            }
            error( sb.toString() );
            return false;
        }
        catch (final SAXException se)
        {
            // Some internal error
            error("While reading game file: "+se);
        }
        catch (final IOException ioe)
        {
            error("While reading game file: "+ioe);
            return false;
        }

        return !faultM;
    }

    /**
     * Returns null after reporting the error when the shared factory cannot produce a parser;
     * callers must check for null.
     */
    private SAXParser createParser()
    {
        if (Debug.isOnFor(this))
            Debug.debug(this,"createParser()");
        SAXParser rsp;
        try
        {
            rsp = factoryS.newSAXParser();
        }
        catch (final ParserConfigurationException pce )
        {
            error("GameParser.createParser caught "+pce);
            rsp = null;
        }
        catch (final SAXException se )
        {
            error("GameParser.createParser caught "+se);
            rsp = null;
        }

        return rsp;
    }

    private void error( final String msg )
    {
        // All errors go to the Mediator with a "GameParser: " prefix.
        Mediator.instance()
                .error("GameParser: "+msg);
    }

    /** Load the contents of a dream from a resource file.
     *  @param filename resource filename containing game data
     * @return true on success
     */
    public static boolean loadDreamThing( final Dream dream, String filename )
    {
        if (Debug.isOnFor(GameParser.class))
            Debug.debug(GameParser.class,"loadDreamThing()");

        // Load and parse the contents
        final InputStream in = Mediator.instance().getTlClass().getResourceAsStream(filename);
        if (in == null)
        {
            Debug.debug( GameParser.class,
                         "cannot locate game file "+filename );
            return false;
        }
        // The parser loads into the dream's own game space.
        final GameParser gameParser = new GameParser( dream.getSpace(), in );
        SAXParser saxParser = gameParser.createParser();
        try
        {
            // The top-level DreamHandler takes the same XMLReader the parser uses, and sets the
            // dream's space and id prefix itself.
            final DreamHandler handler = new DreamHandler( dream, saxParser.getXMLReader() );
            // The handler is registered with Debug around the parse, and removed only after a
            // successful parse.
            Debug.add( handler );
            if(!gameParser.parse( saxParser, handler ))
                return false;
            Debug.remove( handler );
            return true;
        }
        catch (final SAXException se )
        {
            Mediator.instance()
                    .error("GameParser.loadLocThing caught: "+se);
        }
        return false;
    }

    /** Load the contents of a location from a resource file.
     *  @param filename resource filename containing game data
     * @return true on success
     */
    public static boolean loadLocThing( final Location loc, String filename )
    {
        if (Debug.isOnFor(GameParser.class))
            Debug.debug(GameParser.class,"loadLocThing()");

        // Load and parse the contents
        final InputStream in = Mediator.instance()
                                       .getTlClass()
                                       .getResourceAsStream(filename);
        if (in == null)
        {
            Debug.debug( GameParser.class,
                         "cannot locate game file "+filename );
            return false;
        }
        final GameParser gameParser = new GameParser( loc.getSpace(), in );
        SAXParser saxParser = gameParser.createParser();
        try
        {
            // The top-level LocationHandler takes the parser's XMLReader in the same way as the
            // dream loader.
            final LocationHandler handler = new LocationHandler( loc, saxParser.getXMLReader() );
            if (!gameParser.parse( saxParser, handler ))
                return false;
            return true;
        }
        catch (final SAXException se )
        {
            Mediator.instance()
                    .error("GameParser.loadLocThing caught: "+se);
        }
        return false;
    }

}
