package events;

/**
 * Open the shop dialog in the game.
 */
public class ShowShopDialogEvent {
}
