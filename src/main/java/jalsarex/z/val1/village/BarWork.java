/*
 * Runs a bar shift as a custom work action in two calls. workStart describes the shift and speeds
 * the barman job's step time. atWorkEnd pays the worker, then restores the step time and clears
 * the context. The transient fields carry the job, the saved step time and the pay mode from one
 * call to the other, so the calls must come in that order.
 */
package jalsarex.z.val1.village;

import jalsarex.Debug;
import jalsarex.factory.FactoryIf;
import jalsarex.model.chars.Actor;
import jalsarex.model.chars.Person;
import jalsarex.model.chars.job.jobs.JobTrade;
import jalsarex.model.items.Food;
import jalsarex.model.items.MaterialEn;
import jalsarex.model.items.clothes.ClothPartEn;
import jalsarex.model.msg.MsgIf;
import jalsarex.model.msg.MsgList;
import jalsarex.model.talk.Work;
import jalsarex.model.talk.WorkAbs;
import jalsarex.text.util.TextUtil;

/**
 * Custom work action
 */
public class BarWork extends WorkAbs {
	public BarWork() {
	}

	public MsgIf workStart(Work work,
			Actor questioner,
			Actor answerer) {
		if( Debug.isOnFor(this) )
			Debug.debug(this, "workStart(" + work + ", " + questioner.getId() + ", " + answerer.getId() + ")");

		// Binds the work, questioner and answerer so that talk, canPay and questionerM act on
		// them.
		context(work,questioner,answerer);

		jobM = (JobTrade)questioner.lookup("val1.village.pub.arthur.jobs.job.barman");
		oldStepTimeM = jobM.getStepTime();
		// Choosing pies here decides how atWorkEnd pays the worker.
		piesM=false;

		beginCompoundMsg();
		if( ! canPay() ) {
			talk( "{ss}{talk,$1,$0}{subj,$1}\'m afraid I'm a bit short{reflexpro},{se}"
					+ "{narrate,$2}says{subj,$1}apologetically,"
					+ "{ss}{talk,$1,$0}but{subj,$1}can pay{obj,$0}"
					+" in pies.{se}{nl}" );

			piesM = true;
		} else {
			talk( "{ss}{talk,$1,$0}{subj,$1}"
					+ "can pay{obj,$0}{money,3}for a 4 hour shift,{se}"
					+ "{narrate,$2}says{subj,$1}."
					, payM );
		}
		talk( "{narrate,$2}{subj,$0}{verb,work}in the bar,"
				+" pulling pints and waiting tables." );

		// each bit of the roll picks an incident
		int roll = TextUtil.random(7) + 1;
		if( (roll & 1)>0 )
			pinch();
		if( (roll & 2)>0 )
			spill();
		if( (roll & 4)>0 )
			stare();

		// Sets the step time to 60 for the shift. atWorkEnd puts back the value saved above.
		jobM.setStepTime(60);
		doQuAndAn();

		return endCompoundMsg();
	}

	public void atWorkEnd(Work work,
			Actor questioner,
			Actor answerer,
			MsgList msgs) {
		if( Debug.isOnFor(this) )
			Debug.debug(this, "atWorkEnd(" + work + ", " + questioner.getId() + ", " + answerer.getId() + ")");

		beginCompoundMsg();
		talk( "{narrate,$2}After 4 hours{subj,$1}"
				+ "{verb,tell}{obj,$0}{posadjobj}work is done." );

		if( piesM ) {
			final FactoryIf fac = getFactory("food");
			// Pay in kind is four beef pies of 1500 kcal each, added straight to the worker.
			for(int index=0;index<4;index++) {
				final Food pie = (Food)fac.create("pieBeef");
				pie.setKcals(1500);
				questionerM.add(pie);
			}
			talk( "{narrate,$2}{subj,$1}then{verb,hand}{obj,$0}four beef pies." );

			talk( "{ss}{talk,$1,$0}Enjoy those!{se}"
					+ "{narrate,$2}{setsubj,$1}{pronom}{verb,say}.");
		} else {
			work.earn(questioner,answerer);
			talk( "{subj,$1}{verb,count}out{money,3}and hands them to{obj,$0}.{ss}"
					+ "{talk,$1,$0}There{obj,$0}go.{se}", payM );
		}
		msgs.add( endCompoundMsg() );

		// The step time must be restored before clear(), and jobM is dropped so no reference
		// lingers after the shift.
		jobM.setStepTime(oldStepTimeM);
		jobM=null;

		clear();
	}

	private void pinch() {
		talk( "One of the customers pinches{obj,$0}on{posadjobj}"
				+ "{part,$0,butt,adjNoun}." );
		// The arousal and beer effects apply only when the worker is a Person. Other actors just
		// get the text.
		if( questionerM instanceof Person )
			((Person)questionerM).getStats().arouse(10);
	}

	private void spill() {
		talk( "{subj,$0}{verb,spill}some beer down{posadj}front." );
		if( questionerM instanceof Person )
			((Person)questionerM).getClothing().contaminate( MaterialEn.BEER, 100, ClothPartEn.CHEST );
	}

	private void stare() {
		talk( "{subj,$0}{verb,notice}one of the old men in the corner"
				+ " staring at{posadj}{part,$0,bust,ane}." );
	}

	private transient boolean piesM;
	private transient JobTrade jobM;
	private transient int oldStepTimeM;
}
