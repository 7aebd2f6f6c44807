/*
 * Makes food by name in a game space, such as the pies that pay for work in kind.
 */
package jalsarex.factory;

import jalsarex.model.GameSpace;
import jalsarex.model.items.Food;

/**
 * Food factory.
 */
public class FoodFactory
        implements FactoryIf
{
    private final GameSpace spaceM;

    /**
     * Create for a space.
     */
    public FoodFactory( final GameSpace space )
    {
        spaceM = space;
    }

    @Override
    public Food create( final String name )
    {
        final Food food = new Food();
        food.setSpace(spaceM);
        food.setName(name);
        return food;
    }
}
