/*
 * Loads a character's XML sub-elements into an IntelPerson: it builds the body, routes jobs, talk
 * and worn clothing to child handlers, and adds any other items to the character. When the
 * character has an original shape, the constructor initialises the body straight away. Otherwise
 * the body is built once both "stats" and "fatter" have been created. Creating "fatter" also
 * applies the initial mass and any pending body fat, and it works out a final weight. When
 * "wearing" completes, the clothing is added and worn, and that final weight becomes the body
 * mass. setBodyFat either applies its percentage at once or leaves it pending for the "fatter"
 * step.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.GameBase;
import jalsarex.model.Var;
import jalsarex.model.chars.BodyStats;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.chars.body.Body;
import jalsarex.model.chars.body.BodyShape;
import jalsarex.model.chars.body.BodyShapeEn;
import jalsarex.model.chars.body.Hair;
import jalsarex.model.chars.job.JobList;
import jalsarex.model.items.Container;
import jalsarex.model.items.Item;
import jalsarex.model.items.clothes.Clothing;
import jalsarex.model.talk.TalkList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

/**
 * Sax handler for character.
 */
public class CharacterHandler
extends BaseContentHandler
{
    //====================
    // Fields
    //====================

    private final IntelPerson charM;
    /**
     * Stats from the "stats" element; the "fatter" step reads them as the thin shape, so "stats"
     * is expected to be created before "fatter".
     */
    private BodyStats         thinM;
    /**
     * Stats from the "fatter" element, used as the fat shape and as the source of the gain
     * proportion for the final weight.
     */
    private BodyStats         fatterM;
    /**
     * The character's initial mass, captured during the "fatter" step; 0 means no initial mass is
     * applied.
     */
    private int               initWeightM;
    /**
     * Mass applied when "wearing" completes; it is set by the "fatter" step or by setBodyFat, and
     * 0 means the mass is left unchanged.
     */
    private int               finalWeightM;
    /**
     * Body fat percentage waiting to be applied by the "fatter" step; it is reset to null once
     * applied so it is never applied twice.
     */
    private Integer           bodyFatM;

    //====================
    // Constructors
    //====================

    public CharacterHandler( final IntelPerson character,
                             final BaseContentHandler parent,
                             final String  exitTag )
    {
        super( parent, exitTag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "CharacterHandler("+character+", reader, "+parent+", "+exitTag+")" );

        charM   = character;

        // Only a character with an original shape gets its body initialised here; without one, the
        // body is built later from the "stats" and "fatter" elements.
        final BodyShapeEn shape = charM.getOrigShape();
        if (shape != null)
        {
            if (Debug.isOnFor( this ))
                Debug.debug( this, "CharacterHandler: init body shape to "+shape );

            final Body body    = charM.getBody();
            // The initial mass is read before body.init, which gives the body its own starting
            // mass (logged as the minimum).
            final int  initMass = charM.getInitialMass();
            body.init( shape );
            if (Debug.isOnFor( this ))
                Debug.debug( this, "CharacterHandler: init body shape min mass "+body.getMass() );

            // Zero means no initial mass was given, so the body keeps the mass that init produced.
            if (initMass != 0)
            {
                body.setMass( initMass );
            }

            if (Debug.isOnFor( this ))
                Debug.debug( this, "CharacterHandler: init body shape mass now "+body.getMass() );

            // The hair's current style is set again after the body has been reinitialised; a body
            // without hair is skipped.
            final Hair hair = body.getHead().getHair();
            if (hair != null)
            {
                hair.setStyle( hair.getStyle() );
            }
        }
    }

    //====================
    // Methods
    //====================

    /**
     * Create object for new element.
     * @param elem tag
     * @param attrs tag's attributes
     * @return created object
     */
    @Override
    protected Object create( final String elem, final Attributes attrs  )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+elem+", attrs)" );
        // "jobs", "mind" and "talk" return objects the character already owns, so child handlers
        // fill them in place; "stats" and "fatter" get fresh BodyStats; "wearing" gets a temporary
        // Container whose contents are processed in completed.
        if (elem.equals( "jobs" ))
            return charM.createGetJobs();

        else if (elem.equals( "mind" ))
            return charM.getMind();

        else if (elem.equals( "stats" ) || elem.equals( "fatter" ))
            return new BodyStats();

        else if (elem.equals( "wearing" ))
            return new Container();

        else if (elem.equals( "talk" ))
            return charM.getTalkList();

        return super.create( elem, attrs );
    }

    /**
     * Handle creation of sub-object.
     * @param elem tag
     * @param thing created object
     */
    @Override
    protected void created( final String elem, final Object thing )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+elem+", "+thing+")" );
        if (elem.equals( "stats" ))
            thinM = (BodyStats) thing;
        else if (elem.equals( "fatter" ))
        {
            fatterM = (BodyStats) thing;
            final Body body = charM.getBody();
            // Builds the body from both shapes at once, fat first and thin second, which is why
            // "stats" must already have filled thinM.
            body.init( new BodyShape(fatterM), //fat param first
                       new BodyShape(thinM) );//thin param second

            if (Debug.isOnFor( this ))
                Debug.debug( this, "created: " + debugIdOf(charM) + " thin mass " + body.getMass() + "" );

            initWeightM = charM.getInitialMass();
            //initially set body mass
            if (initWeightM != 0)
            {
                if (Debug.isOnFor( this ))
                    Debug.debug( this, "created: " + debugIdOf(charM) + " set body mass to " + initWeightM + "" );

                body.setMass( initWeightM );
            }

            //bodyfat set via setBodyFat
            if (bodyFatM != null)
            {
                if (Debug.isOnFor( this ))
                    Debug.debug( this, "created: " + debugIdOf(charM) + " adding bodyfat "+bodyFatM+"% of "+body.getMass() );

                // Body fat is applied after the initial mass, so the percentage works on that
                // mass, and the final weight below is then scaled from the result; changing this
                // order changes the final weight.
                body.setBfp( bodyFatM );
                // Cleared so that setBodyFat or a later "fatter" cannot apply the same percentage
                // a second time.
                bodyFatM = null;

                if (Debug.isOnFor( this ))
                    Debug.debug( this, "created: " + debugIdOf(charM) + " mass now " + body.getMass() + "" );
            }

            //final weight scaled from the current mass by the gain proportion
            finalWeightM = Var.safeScale( fatterM.getGainThou(),
                                          body.getMass() );

            //re-apply the hair style
            final Hair hair = body.getHead().getHair();
            if (hair != null)
            {
                hair.setStyle( hair.getStyle() );
            }
        }
        else if (elem.equals("wearing"))
            ;
        else if (thing instanceof Item)
        {
            if (Debug.isOnFor( this ))
                Debug.debug( this, "created: item "+debugIdOf(thing) );
            // Any other created Item goes straight into the character's inventory. "wearing" is
            // excluded above because its clothing is added only when the element completes.
            charM.add( (Item) thing );
        }
    }

    /**
     * Set when about to delegate to handler for a new sub-element.
     * @param elem tag of sub-element
     * @param thing associated object
     * @return handler for the sub-element
     */
    @Override
    protected ContentHandler nextHandler( final String elem, final Object thing )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "nextHandler("+elem+", "+thing+")" );
        BaseContentHandler next;
        switch (elem)
        {
            case "jobs":
                // The id prefix is the character id plus ".jobs", unless the job list is itself a
                // GameBase, in which case its own id replaces that prefix.
                next = new JobsHandler( (JobList) thing, this, elem );
                next.setIdPrefix( charM.getId() + ".jobs" );
                if (thing instanceof GameBase)
                    next.setIdPrefix( ((GameBase)thing).getId() );
                return next;
            case "talk":
                next = new TalkHandler( (TalkList) thing, this, elem );
                // Talk entries take the bare character id as prefix, again replaced by the talk
                // list's own id when it is a GameBase.
                next.setIdPrefix( charM.getId() );
                if (thing instanceof GameBase)
                    next.setIdPrefix( ((GameBase)thing).getId() );
                return next;
            case "wearing":
                // Worn items are loaded into the temporary Container under the character id plus
                // ".wear".
                next = new ContainerHandler( (Container) thing, this, elem );
                next.setIdPrefix( charM.getId() + ".wear" );
                return next;
            default:
                return super.nextHandler( elem, thing );
        }
    }

    /**
     * Handle completion of a completed sub-element.
     * @param elem tag
     * @param thing created object
     */
    @Override
    protected void completed( final String elem, final Object thing )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "completed("+elem+", "+thing+")" );
        if (elem.equals("wearing"))
        {
            // Only items of type Clothing are taken from the temporary container; each is added to
            // the character before syswear puts it on, and other item types in the container are
            // not added.
            final Container clothes = (Container) thing;
            //add and wear all clothing
            for (final Item item : clothes.itemsOfType( Clothing.class ))
            {
                charM.add( item );
                charM.getClothing()
                     .syswear( (Clothing) item );
            }

            //final weight set from max gain proportion
            if (finalWeightM != 0)
            {
                // The final weight is set last, after clothing, so it overrides any mass set
                // during the "fatter" step; 0 means no final weight was produced.
                charM.getBody().setMass( finalWeightM );
            }
        }
    }

    /** Set the body fat proportion. */
    public void setBodyFat( final int proportion )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "setBodyFat("+proportion+")" );
        bodyFatM = proportion;
        // When the character has an original shape, the body already exists (the constructor built
        // it), so the percentage is applied now and the resulting mass becomes the final weight;
        // otherwise the value stays in bodyFatM for the "fatter" step.
        if (charM.getOrigShape() != null)
        {
            final Body body = charM.getBody();

            if (Debug.isOnFor( this ))
                Debug.debug( this, "setBodyFat: mass was="+charM.getMass() );
            body.setBfp( proportion );
            finalWeightM = body.getMass();

            if (Debug.isOnFor( this ))
                Debug.debug( this, "setBodyFat: mass now="+charM.getMass() );

            // Cleared after immediate use so the "fatter" step will not apply the percentage
            // again.
            bodyFatM = null;
        }

    }

}
